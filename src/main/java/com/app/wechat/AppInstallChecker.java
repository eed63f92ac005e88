/*
 * Single instance around the WeChat SDK API, created and registered with the app's WeChat app id
 * on first use. login stores one pending callback and sends an authorization request; the answer
 * arrives later through onAuthResp, which takes and clears that callback. Any answer that arrives
 * with no pending callback is therefore dropped. A refusal or cancel goes straight back to the
 * callback, and a consent is handed to the main controller's thirdPartyLogin with the same key and
 * callback.
 */
package com.app.wechat;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.app.controller.ControllerHub;
import com.app.kaolaji.mode.AppConstants;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.session.WeexCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat client on this device: whether it is installed, and sign-in through it.
 */
public class AppInstallChecker {
    private static final String LOGIN_KEY = "wechat_login";
    private static AppInstallChecker instance;
    private final IWXAPI api;
    private WeexCallback loginCallback;

    private AppInstallChecker(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppConstants.weChatAppId, true);
        api.registerApp(AppConstants.weChatAppId);
    }

    public static synchronized AppInstallChecker getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the long-lived instance never holds on to an
            // activity that passed itself in.
            instance = new AppInstallChecker(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Asks WeChat for the user's consent. WeChat answers the app's WeChat entry activity, which
     * hands the answer to onAuthResp; the callback then gets the server's reply {error, sid}.
     */
    public void login(WeexCallback callback) {
        // A second login before the first answer replaces the pending callback, so only the latest
        // caller is answered.
        loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = LOGIN_KEY;
        api.sendReq(req);
    }

    /**
     * The answer to login. A refusal or cancel reaches the callback as {error: WeChat's code};
     * a consent signs in on the server with the auth code, which the server trades for the
     * token (the app holds no WeChat secret).
     */
    public void onAuthResp(BaseResp resp) {
        WeexCallback callback = loginCallback;
        // The callback is cleared before any check, so even an answer of the wrong type ends the
        // pending login.
        loginCallback = null;
        if (callback == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            JSONObject result = new JSONObject();
            result.put("error", resp.errCode);
            callback.weexCallback(LOGIN_KEY, result);
            return;
        }
        ThirdLogin login = new ThirdLogin();
        login.setThird_type_name("weixin");
        login.setAccess_token(((SendAuth.Resp) resp).code);
        login.setOpenid(resp.openId);
        login.setAppid(AppConstants.weChatAppId);
        ControllerHub.getMainController().thirdPartyLogin(login, LOGIN_KEY, callback);
    }
}
