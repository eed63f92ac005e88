/*
 * Wraps one parsed stream message and tells which kind it is by comparing type against fixed
 * strings.
 */
package com.app.model.protocol.bean;

/**
 * One line of the comet stream: a message of a type (data, noop, next_seq, close) with its sequence
 * number and content. seq and content are read directly by the channel.
 */
public class ICometB {
    private String type;
    public int seq;
    public String content;

    public boolean isData() {
        // Both "data" and "broadcast" count as data; a null type makes every predicate false,
        // because the literal is the receiver of equals.
        return "data".equals(type) || "broadcast".equals(type);
    }

    public boolean isNoop() {
        return "noop".equals(type);
    }

    public boolean isReset() {
        return "next_seq".equals(type);
    }

    public boolean isClose() {
        return "close".equals(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
