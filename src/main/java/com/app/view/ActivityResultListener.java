/*
 * Mirrors Activity.onActivityResult so a host can forward results to it.
 */
package com.app.view;

import android.content.Intent;

/**
 * Activity 返回结果监听
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
