/*
 * Loads the balance available for recharge and submits a recharge of a given number and amount,
 * passing each result to the view. Both requests start the view's loading state and end it after
 * the result is handled, whether or not checkCallbackData accepts it.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.RechargeView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.RechargeBalanceB;

public class RechargeBalancePresenter extends ProtocolPresenter {

	ApiController apiClient;

	RechargeView view;

	public RechargeBalancePresenter(RechargeView view) {
		super(view);
		this.view = view;
		apiClient = RemoteApi.getInstance();
	}

	/**
	 * 显示可供充值的余额
	 */
	public void loadBalance() {
		view.startRequestData();
		// On success the balance object is shown; on an error code the server's reason is shown as
		// a toast.
		apiClient.fetchPrepaidLimit(new DataCallback<RechargeBalanceB>() {
			@Override public void dataCallback(RechargeBalanceB balance) {
				onResult(balance);
			}

			public void onResult(RechargeBalanceB obj) {
				super.dataCallback(obj);
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
						view.showRechargeBalance(obj);
					} else {
						view.showToast(obj.getError_reason());
					}
				}
				view.requestDataFinish();
			}
		});
	}

	/**
	 * 充值
	 */
	public void submitRecharge(int number, String money) {
		view.startRequestData();
		// number and money are sent to the server as given; this presenter does not check them.
		apiClient.buyPrepaidBalance(number, money, new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP object) {
				onResult(object);
			}

			public void onResult(GeneralResultP obj) {
				super.dataCallback(obj);
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
											  view.showGeneralResult(obj);
					}
					// The reason is shown on success as well, so the server's message reaches the
					// user in both cases (a toast needs a text).
					if (!TextUtils.isEmpty(obj.getError_reason())) view.showToast(obj.getError_reason());
				}
				view.requestDataFinish();
			}
		});
	}
}
