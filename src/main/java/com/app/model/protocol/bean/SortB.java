/*
 * Both fields are plain strings passed through setters, and nothing keeps name and text
 * consistent, so changing one leaves the other untouched.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Sorting choice: name is sent to the server, text is shown.
 */
public class SortB implements Serializable {
    private String name;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
