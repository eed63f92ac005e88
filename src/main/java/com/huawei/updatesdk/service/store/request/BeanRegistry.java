/*
 * Registers the response bean classes for the method names client.front2 and client.diffUpgrade2
 * with ResponseBeanRegistry, tying each method to its response class.
 */
package com.huawei.updatesdk.service.store.request;

import com.huawei.updatesdk.framework.bean.startup.StartupResponse;
import com.huawei.updatesdk.sdk.service.storekit.ResponseBeanRegistry;
import com.huawei.updatesdk.service.appmgr.bean.UpgradeInfoResponse;

public class BeanRegistry {
    public static final String registryTag = "a";

    public static void registerBeans() {
        ResponseBeanRegistry.register("client.front2", StartupResponse.class);
        ResponseBeanRegistry.register("client.diffUpgrade2", UpgradeInfoResponse.class);
    }
}
