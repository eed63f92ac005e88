/*
 * Default store mode and URL list that StoreConfig and isOnline read.
 */
package com.huawei.updatesdk.service.config;

public class ConfigDefaults {
    final static int defaultMode = ServerEnvironment.ONLINE.ordinal();
    static final String[] defaultUrls = {
            "http://store.example/market/api/",
    };
}
