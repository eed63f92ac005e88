/*
 * Holds a single keyword string, which stays null until setKeyword runs; nothing trims or checks
 * it.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Search keyword.
 */
public class KeywordB implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
