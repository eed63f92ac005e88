/*
 * Groups the WeChat AppID and mini-program original id as string constants, and the private
 * constructor keeps the class from being instantiated.
 */
package com.app.kaolaji.mode;

/**
 * WeChat registration settings of the app. The values here are placeholders, not real ids:
 * put the app's own WeChat AppID and mini-program original id in before a release build.
 */
public final class AppConstants {
    /** WeChat open platform AppID (placeholder). */
    public static final String weChatAppId = "YOUR_WECHAT_APP_ID";
    /** Original id (gh_...) of the exchange-store mini program (placeholder). */
    public static final String weChatOriginalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";

    private AppConstants() {
    }
}
