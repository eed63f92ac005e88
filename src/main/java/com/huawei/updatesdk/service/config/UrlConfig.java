/*
 * Holds the store URL, read once from StoreConfig at class load. It can insert an app id into the
 * host, and it switches to the backup URL that DeviceSession stores whenever the backup flag is
 * set.
 */
package com.huawei.updatesdk.service.config;

import android.text.TextUtils;

public class UrlConfig {
    private static String url = StoreConfig.getInstance().getStoreUrl();
    private static boolean isAddPrefixOfUrl = false;
    private static boolean isBackupUrl = false;

    public static String getUrl() {
        return url;
    }

    public static void addPrefixOfUrl(int appid) {
        if (!isAddPrefixOfUrl && appid != 0 && !url.contains("192")) {
            isAddPrefixOfUrl = true;
            url = url.replaceFirst("\\.", appid + ".");
        }
    }

    public static void setBackupUrl(boolean flag) {
        isBackupUrl = flag;
    }

    public static String getStoreUrl() {
        String resultUrl = url;
        if (isBackupUrl) {
            String backUrl = DeviceSession.getInstance().getStoreBackupUrl();
            // Falls back to the main URL when no backup URL has been saved.
            if (!TextUtils.isEmpty(backUrl)) {
                resultUrl = backUrl;
            }
        }
        return resultUrl;
    }

    public static boolean isBackupUrl() {
        return isBackupUrl;
    }
}
