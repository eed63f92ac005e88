/*
 * Lazily creates one shared holder of the store URLs taken from ConfigDefaults. It returns the
 * store URL by ConfigKey ordinal and reports whether the default mode is the online environment.
 */
package com.huawei.updatesdk.service.config;

public final class StoreConfig {
    private static final Object lock = new Object();
    private static StoreConfig instance;
    private String[] urls = {""};

    private StoreConfig() {
        urls = ConfigDefaults.defaultUrls;
    }

    public static StoreConfig getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new StoreConfig();
            }
            return instance;
        }
    }

    public static boolean isOnline() {
        return ServerEnvironment.ONLINE.ordinal() == ConfigDefaults.defaultMode;
    }

    public String getStoreUrl() {
        // The URL list must hold exactly one entry per ConfigKey, or an empty string is returned;
        // with the default single URL and single key, index 0 is returned.
        if (urls.length == ConfigKey.values().length) {
            return urls[ConfigKey.STORE_URL.ordinal()];
        } else {
            return "";
        }
    }
}
