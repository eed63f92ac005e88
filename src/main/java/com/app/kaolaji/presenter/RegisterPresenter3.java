/*
 * Handles verification flows for a VerifyView through RemoteApi: sending an SMS code, plus three
 * requests built from a RegisterB that go to forgetPassword, resetPassword and
 * resetWithdrawPassword. Each method marks the view as loading, creates its callback the first
 * time and reuses it afterwards, then sends the request. Each callback reports success to one view
 * method, reports any error text through requestDataFail, and ends loading whether or not the
 * reply passed the check. Only the resetPassword reply stores a session id.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.VerifyView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.RegisterB;
import com.app.view.RequestView;

public class RegisterPresenter3 extends ProtocolPresenter {

    VerifyView view;

    public RegisterPresenter3(VerifyView p_view) {
        super(p_view);
        this.view = p_view;
        controller = RemoteApi.getInstance();
    }

    private RemoteApi controller;

    /**
     * One lazily built callback per request kind. Each lives as long as the presenter and is
     * shared by repeated calls to the same method.
     */
    private DataCallback<GeneralResultP> registerCallback = null;
    private DataCallback<UserSimpleP> loginCallback = null;
    private DataCallback<GeneralResultP> submitCallback = null;
    private DataCallback<MobileVerifyCodeP> smsCodeCallback = null;

    public void sendSmsCode(String phone, String type) {
        view.startRequestData();
        if (smsCodeCallback == null) {
            smsCodeCallback = new DataCallback<MobileVerifyCodeP>() {
                @Override
                public void dataCallback(MobileVerifyCodeP p) {
                    if (checkCallbackData(p, false)) {
                        if (p.isErrorNone()) {
                            // On success the SMS token goes to showVerifyMessage; error text is
                            // reported separately below and can accompany a success.
                            view.showVerifyMessage(p.getSms_token());
                        }
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
        controller.sendAuthCode(phone, type, smsCodeCallback);
    }

    public void register(RegisterB registerModel) {
        view.startRequestData();
        if (registerCallback == null) {
            registerCallback = new DataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP p) {
                    if (checkCallbackData(p, false)) {
                        if (p.isErrorNone()) {
                            view.onVerifyStart();
                        }
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
        // Sent through forgetPassword; success is reported with onVerifyStart.
        controller.forgetPassword(registerModel, registerCallback);
    }

    public void login(RegisterB registerModel) {
        view.startRequestData();
        if (loginCallback == null) {
            loginCallback = new DataCallback<UserSimpleP>() {
                @Override
                public void dataCallback(UserSimpleP p) {
                    if (checkCallbackData(p, false)) {
                        // Only a successful reply renews the session; a failed one keeps it.
                        if (p.isErrorNone()) {
                            getController().setToken(p.getSid());
                            view.onVerifySuccess();
                        }
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
        // Sent through resetPassword; its UserSimpleP reply carries the sid stored as the token
        // above.
        controller.resetPassword(registerModel, loginCallback);
    }

    public void completeRegistration(RegisterB registerModel) {
        view.startRequestData();
        if (submitCallback == null) {
            submitCallback = new DataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP p) {
                    if (checkCallbackData(p, false)) {
                        if (p.isErrorNone()) {
                            view.onVerifyFailure();
                        }
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
        // Sent through resetWithdrawPassword with the same RegisterB type as the other two
        // requests.
        controller.resetWithdrawPassword(registerModel, submitCallback);
    }

    /**
     * The base class gets its request view here, which is the VerifyView given to the constructor.
     */
    @Override
    public RequestView getRequestView() {
        return view;
    }
}
