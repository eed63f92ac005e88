/*
 * Stores one trace line as a text string plus a time string; the time is kept as given and is
 * never parsed here.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Shipping trace line.
 */
public class LogisticsInfoB implements Serializable {
    private String text;
    private String time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
