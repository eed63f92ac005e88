/*
 * Single-method hook taking the new sid and a WeexCallback.
 */
package com.app.controller;

import com.app.session.WeexCallback;

/**
 * Told when the session id changes.
 */
public interface SessionListener {
    void updateSid(String sid, WeexCallback callback);
}
