/*
 * Stores one street's int id and name; id reads 0 until set, so 0 cannot be told apart from a
 * missing id.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Street.
 */
public class StreetsB implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
