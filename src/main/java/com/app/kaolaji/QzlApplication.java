/*
 * Sets up the app process on start. It fills an AppConfig, hands it to the app controller together
 * with the runtime data, registers and initializes the link router, starts the share SDK and then
 * starts the background service. The order matters, since later steps rely on the controller
 * having been configured first.
 */
package com.app.kaolaji;

import android.app.Application;
import android.content.Intent;

import com.app.controller.AppController;
import com.app.controller.ControllerLocator;
import com.app.controller.api.AppControllerImpl;
import com.app.controller.api.UrlHandler;
import com.app.kaolaji.service.QiMsgService;
import com.app.kaolaji.service.QiService;
import com.app.kaolaji.splash.SplashActivity;
import com.app.model.AppConfig;
import com.app.model.QiRuntimeData;
import com.app.qzl.R;
import com.app.umengShare.ShareManager;
import com.app.util2.DisplayUtils;

/**
 * Sets up the app framework at start: configuration, runtime data, link router, share SDK and the
 * background message service.
 */
public class QzlApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so display metrics are ready before anything else needs them.
        DisplayUtils.initialize(this);
        AppConfig conf = new AppConfig();
        // The server base url comes from a string resource, so each build can point to its own
        // server.
        conf.baseUrl = getString(R.string.base_url);
        conf.xCode = "qizhuli";
        conf.channel = "official";
        conf.notificationImg = R.mipmap.ic_launcher;
        conf.pushService = QiMsgService.class;
        conf.service = QiService.class;
        conf.startActivity = SplashActivity.class;

        AppController app = ControllerLocator.getAppController();
        // The config is fully filled before it is passed in, because initRuntime receives the same
        // object.
        app.initAppConfig(this, conf);
        app.initRuntime(this, conf, QiRuntimeData.getInstance());
        UrlHandler router = new UrlHandler();
        // The router is registered with the app controller before init() runs, so it can already
        // be found when it initializes.
        AppControllerImpl.getInstance().setFunctionRouter(router);
        router.init();
        ShareManager.getInstance().init(this);
        try {
            // Started last, after the config, runtime and router are in place.
            startService(new Intent(this, QiService.class));
        } catch (IllegalStateException e) {
            // started in the background (Android 8+): the service starts with the first push instead
        }
    }
}
