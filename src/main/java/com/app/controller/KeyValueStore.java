/*
 * String key-value store offering only put and remove.
 */
package com.app.controller;

/**
 * 简单键值存储
 */
public interface KeyValueStore {
    void remove(String name);

    //放置key value
    void put(String key, String value);
}
