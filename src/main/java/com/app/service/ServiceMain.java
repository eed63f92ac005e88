/*
 * Hooks that hold the work of a MessageService, one for each stage of the service's life.
 */
package com.app.service;

import android.content.Context;
import android.content.Intent;

/**
 * The work a MessageService runs: set up once, then one call per start command.
 */
public interface ServiceMain {
    void init(Context appContext);

    void onStartCommand(Intent intent);

    void onDestroy();
}
