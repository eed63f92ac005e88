/*
 * Drives phone sign-in and sign-up for a RegisterView through RemoteApi. sendSmsCode requests a
 * code and hands the returned SMS token to the view. register sends mobile, token, password and
 * from_code, and on success stores the reply's sid as the token. login sends phone and code to
 * passwordLogin and also stores the sid on success. Each method marks the view as loading before
 * its call, and each callback ends loading even when the reply is rejected; error text goes
 * through requestDataFail.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.RegisterView;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.RegisterB;
import com.app.view.RequestView;

public class LoginPresenter extends ProtocolPresenter {

    RegisterView view;
    private ApiController controller;

    public LoginPresenter(RegisterView p_view) {
        super(p_view);
        this.view = p_view;
        controller = RemoteApi.getInstance();
    }

    /**
     * Built on the first login and reused afterwards, so later logins share this callback object.
     */
    private DataCallback<UserSimpleP> loginCallback = null;

    public void login(String phone, String sms) {
        view.startRequestData();
        if (loginCallback == null) {
            loginCallback = new DataCallback<UserSimpleP>() {
                @Override
                public void dataCallback(UserSimpleP p) {
                    if (checkCallbackData(p, false)) {
                        if (p.isErrorNone()) {
                            view.onRegisterStart();
                            // Sets the session token through the base class's controller rather
                            // than the RemoteApi field.
                            getController().setToken(p.getSid());
                        }
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
        controller.passwordLogin(phone, sms, loginCallback);
    }

    public void sendSmsCode(String phone, String type) {
        view.startRequestData();
        controller.sendAuthCode(phone, type, new DataCallback<MobileVerifyCodeP>() {
            @Override
            public void dataCallback(MobileVerifyCodeP p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // Success hands the SMS token to the view and failure calls
                        // onRegisterFailure; in both cases any error text is also reported below.
                        view.showRegisterMessage(p.getSms_token());
                    } else {
                        view.onRegisterFailure();
                    }
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void register(String mobile, String token, String password, String from_code) {
        view.startRequestData();
        controller.authCodeLogin(mobile, token, password, from_code, new DataCallback<RegisterB>() {
            @Override
            public void dataCallback(RegisterB p) {
                if (checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.onRegisterSuccess();
                        getController().setToken(p.getSid());
                    } else if (p.getError_code() == -111) {
                        view.showRegister(p);
                    }
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }


    /**
     * The base class gets its request view here, which is the same RegisterView given to the
     * constructor.
     */
    @Override
    public RequestView getRequestView() {
        return view;
    }
}
