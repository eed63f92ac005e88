/*
 * Receives WeChat's callback intent, lets the SDK hand the request or response in it to onReq or
 * onResp, and forwards every response to AppInstallChecker. The activity shows no screen of its
 * own and closes as soon as the intent has been handled.
 */
package com.app.qzl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.kaolaji.mode.AppConstants;
import com.app.wechat.AppInstallChecker;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this activity back with its answer to a request (e.g. the sign-in consent); the
 * answer goes to AppInstallChecker.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConstants.weChatAppId, true).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppInstallChecker.getInstance(this).onAuthResp(resp);
    }
}
