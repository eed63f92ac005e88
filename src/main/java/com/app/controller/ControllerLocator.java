/*
 * Static entry points to the app controller and image loader singletons; the second overload
 * forwards a memory cache size to getInstance.
 */
package com.app.controller;

import com.app.controller.api.AppControllerImpl;
import com.app.controller.api.ImageLoaderImpl;

/**
 * 控制中心定位器
 * <p/>
 * 获取各类控制中心
 */
public class ControllerLocator {
    //Application层面控制器
    public static AppController getAppController() {
        return AppControllerImpl.getInstance();
    }

    //图片加载器
    public static ImageLoader getImageLoader() {
        return ImageLoaderImpl.getInstance();
    }

    public static ImageLoader getImageLoader(int memoryCacheSize) {
        return ImageLoaderImpl.getInstance(memoryCacheSize);
    }
}
