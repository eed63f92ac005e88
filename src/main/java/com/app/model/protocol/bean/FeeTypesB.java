/*
 * Pairs an int index with its display text; index reads 0 when unset, so a real index of 0 cannot
 * be told apart from a missing one.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Balance fee type.
 */
public class FeeTypesB implements Serializable {
    private int index;
    private String text;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
