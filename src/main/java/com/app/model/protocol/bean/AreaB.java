/*
 * Area choice with a String id, unlike the int ids of City and Province, and a name; both are null
 * until set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Area choice of a marketing tool.
 */
public class AreaB implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
