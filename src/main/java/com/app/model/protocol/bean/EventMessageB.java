/*
 * Both fields are set only by the constructor and there are no setters, so a message's type and
 * data references never change after creation.
 */
package com.app.model.protocol.bean;

/**
 * EventBus message: a type naming the event and the data it carries.
 */
public class EventMessageB<T> {
    private String type;
    private T data;

    public EventMessageB(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
