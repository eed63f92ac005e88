// Stand-in for Umeng analytics' MobclickAgent: the served SDK's classes fail bytecode verification
// under Robolectric. Page visits are not recorded; nothing is sent anywhere.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
