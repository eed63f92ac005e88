/*
 * Package-private enum with a single constant, ONLINE.
 */
package com.huawei.updatesdk.service.config;

enum ServerEnvironment {
    ONLINE
}
