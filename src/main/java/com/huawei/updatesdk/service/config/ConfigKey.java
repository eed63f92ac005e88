/*
 * Keys into the store URL list, indexed by ordinal.
 */
package com.huawei.updatesdk.service.config;

enum ConfigKey {
    STORE_URL
}
