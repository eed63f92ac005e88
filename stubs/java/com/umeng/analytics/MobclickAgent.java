// Stand-in for Umeng analytics' MobclickAgent: the served SDK's classes fail bytecode verification
// under Robolectric. It only keeps the name of the page on screen; nothing is sent anywhere.
package com.umeng.analytics;

public class MobclickAgent {
    private static String currentPage;

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }
}
