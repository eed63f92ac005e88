/*
 * Single-method callback interface; netCallback takes no arguments and returns nothing.
 */
package com.app.widget;

/**
 * 网络重新连接回调
 */
public interface NetworkReconnectCallback {
    void netCallback();
}
