/*
 * Thin wrappers over android.util.Log, with several names for each level and a default tag for the
 * one-argument forms. Every method logs whatever the flags say; the flags are not read here.
 */
package com.app.util;

import android.util.Log;

import com.app.baseproduct.BuildConfig;

/**
 * The app's log output. The flags (one value under the names callers read) say whether
 * debug-only output, such as stack traces and request dumps, is wanted.
 */
public class Logger {
    private static final String TAG = "app";

    /**
     * All three hold the build's DEBUG value, so they are true in debug builds and false in
     * release builds.
     */
    public static final boolean debug = BuildConfig.DEBUG, debugEnabled = debug, enabled = debug;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String msg) {
        e(TAG, msg);
    }
}
