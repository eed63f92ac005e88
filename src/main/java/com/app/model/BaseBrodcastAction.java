/*
 * Broadcast action strings, plus APP_WEBSOCKET_PREFIX, which is a JSON key-value fragment with
 * escaped quotes and a trailing comma.
 */
package com.app.model;

public class BaseBrodcastAction {
    public static final String ACTION_ACTIVITY_FINISH = "action.finish.app.activity";
    public static final String ACTION_MESSAGE_RED_TIP = "action.message.redtip";
    public static final String ACTION_SET_CURRENT_TAB = "action.app.current.tab";

    public static final String APP_WEBSOCKET_PREFIX = "\"isWebSocket\":\"true\",";
}
