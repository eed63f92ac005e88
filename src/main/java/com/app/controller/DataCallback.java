/*
 * Generic result sink shared by server calls, image loads and location lookups.
 */
package com.app.controller;

/**
 * Receives the result of an asynchronous call (null when it failed). Subclasses override
 * dataCallback; the default does nothing.
 */
public abstract class DataCallback<T> {
    public void dataCallback(T obj) {
    }
}
