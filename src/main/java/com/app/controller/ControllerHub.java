/*
 * Static accessors that extend the locator with the data manager, main controller and key-value
 * store, each obtained from a getInstance singleton.
 */
package com.app.controller;

import com.app.controller.api.KeyValueStoreImpl;
import com.app.controller.api.MainControllerImpl;
import com.app.controller.api.RemoteApi;

/**
 * 控制中心定位器，用于向各个Activty提供控制中心
 * <p/>
 * 统一获取各个控制中心
 */
public class ControllerHub extends ControllerLocator {

    //数据控制中心
    public static ApiController getDataManager() {
        return RemoteApi.getInstance();
    }

    //主控制器
    public static MainControllerImpl getMainController() {
        // The cast requires the app controller's session controller to be a MainControllerImpl.
        return (MainControllerImpl) getAppController().getSessionController();
    }

    //键值存储器
    public static KeyValueStore getKeyValueStore() {
        return KeyValueStoreImpl.getInstance();
    }
}
