/*
 * Sends an SMS verification code and registers a user. Each goes through a callback that is
 * created on first use and reused for every later call. A successful code request shows the
 * returned sms_token, and a successful registration shows the user. Any non-empty error reason is
 * reported as a failure, even on a successful response.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.UserInfoView;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.RegisterB;
import com.app.session.WeexCallback;
import com.app.view.RequestView;

public class RegisterPresenter extends ProtocolPresenter {
	private RemoteApi dataManager;
	UserInfoView view;

	/**
	 * Created lazily and then kept, so repeated calls share one callback instance per request
	 * type.
	 */
	private DataCallback<UserSimpleP>       registerCallback = null;
	private DataCallback<MobileVerifyCodeP> sendCodeCallback = null;

	public RegisterPresenter(UserInfoView userInfoView) {
		super(userInfoView);
		this.view = userInfoView;
		dataManager = RemoteApi.getInstance();
	}

	public void sendVerifyCode(String mobile, String countryCode) {
		view.startRequestData();

		if (sendCodeCallback == null) {
			sendCodeCallback = new DataCallback<MobileVerifyCodeP>() {
				@Override public void dataCallback(MobileVerifyCodeP object) {
					onResult(object);
				}

				public void onResult(MobileVerifyCodeP user) {
					if (checkCallbackData(user, false)) {
						if (user.isErrorNone()) {
							view.showUserMessage(user.getSms_token());
						}

						// Checked separately from the error code, so a successful response that
						// carries a reason also reaches requestDataFail.
						if (!TextUtils.isEmpty(user.getError_reason())) view.requestDataFail(user.getError_reason());
					}
					view.requestDataFinish();
				}
			};
		}
		dataManager.sendAuthCode(mobile, countryCode, sendCodeCallback);
	}

	public void register(RegisterB request) {
		view.startRequestData();

		if (registerCallback == null) {
			registerCallback = new DataCallback<UserSimpleP>() {
				@Override public void dataCallback(UserSimpleP object) {
					onResult(object);
				}

				public void onResult(UserSimpleP user) {
					if (checkCallbackData(user, false)) {
						// The token is taken from the response's sid whenever checkCallbackData
						// accepts the response, before the error code is examined.
						getController().setToken(user.getSid());

						if (user.isErrorNone()) {
							view.showUserInfo(user);
						}

						if (!TextUtils.isEmpty(user.getError_reason())) {
							view.requestDataFail(user.getError_reason());
						}
					}
					view.requestDataFinish();
				}
			};
		}
		dataManager.register(request, registerCallback);
	}

	@Override public RequestView getRequestView() {
		return view;
	}
}
