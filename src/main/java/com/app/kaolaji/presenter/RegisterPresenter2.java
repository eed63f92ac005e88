/*
 * Sends a mobile verification code and registers with it for a RegisterCodeView, through the
 * ApiController from ControllerHub. Each request starts with startRequestData, and its reply
 * handler calls requestDataFinish. Replies rejected by checkCallbackData stop there. Otherwise any
 * non-empty error reason goes to requestDataFail after the success or failure branch. A successful
 * registration stores the returned sid as the token.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.RegisterCodeView;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.bean.RegisterB;

/**
 * 用户注册Presenter
 */
public class RegisterPresenter2 extends ProtocolPresenter {

    RegisterCodeView view;

    private ApiController controller;

    public RegisterPresenter2(RegisterCodeView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
    }

    /**
     * 发送手机验证码
     */
    public void sendVerifyCode(String mobile, String mobile_area_code) {

        view.startRequestData();

        controller.sendAuthCode(mobile, mobile_area_code,
                new DataCallback<MobileVerifyCodeP>() {
                    @Override
                    public void dataCallback(MobileVerifyCodeP object) {
                        handleVerifyCode(object);
                    }

                    public void handleVerifyCode(MobileVerifyCodeP result) {
                        // The base dataCallback is called from the handler, before
                        // requestDataFinish and the checks.
                        super.dataCallback(result);
                        view.requestDataFinish();

                        if (!checkCallbackData(result, false))
                            return;

                        // On success the sms token goes to showCodeMessage; on failure onCodeSent
                        // is called. In both cases a non-empty error reason is reported
                        // afterwards.
                        if (result.isErrorNone()) {
                            // 3.返回正确数据
                            view.showCodeMessage(result.getSms_token());
                        } else {
                            view.onCodeSent();
                        }
                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }

                });
    }

    /**
     * 注册
     */
    public void register(String mobile, String verify_code,
                         String login_password, String inviterCode) {

        view.startRequestData();

        controller.authCodeLogin(mobile, verify_code, login_password,
                inviterCode, new DataCallback<RegisterB>() {
                    @Override
                    public void dataCallback(RegisterB object) {
                        handleRegister(object);
                    }

                    // requestDataFinish comes last, outside the check, so it also runs when
                    // checkCallbackData rejects the reply.
                    public void handleRegister(RegisterB result) {
                        if (checkCallbackData(result, false)) {
                            // On success onCodeStart runs before the sid is saved through the
                            // inherited controller's setToken. A reply with error code -111 is
                            // passed whole to showRegisterCode. Other errors only report their
                            // reason.
                            if (result.isErrorNone()) {
                                // 3.返回正确数据
                                view.onCodeStart();
                                // 保存登录sid
                                getController().setToken(result.getSid());

                            } else if (result.getError_code() == -111) {
                                view.showRegisterCode(result);
                            }
                            if (!TextUtils.isEmpty(result.getError_reason()))
                                view.requestDataFail(result.getError_reason());
                        }
                        view.requestDataFinish();
                    }
                });
    }

}
