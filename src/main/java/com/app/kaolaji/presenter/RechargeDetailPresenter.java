/*
 * Fetches the recharge details and shows them in the view, or toasts the server's reason on an
 * error code. The loading state started before the request ends after the result is handled,
 * including when checkCallbackData rejects it.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.RechargeDetailView;
import com.app.model.protocol.RechargeDetailP;

public class RechargeDetailPresenter extends ProtocolPresenter {

	private ApiController      apiClient;
	private RechargeDetailView view;

	public RechargeDetailPresenter(RechargeDetailView view) {
		super(view);
		apiClient = RemoteApi.getInstance();
		this.view = view;
	}

	/**
	 * 充值详情
	 */
	public void loadRechargeDetail() {
		view.startRequestData();
		apiClient.fetchRechargeDetails(new DataCallback<RechargeDetailP>() {
			@Override
			public void dataCallback(RechargeDetailP object) {
				onResult(object);
			}

			public void onResult(RechargeDetailP obj) {
				super.dataCallback(obj);
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
						view.showRechargeDetail(obj);
					} else {
						view.showToast(obj.getError_reason());
					}
				}
				view.requestDataFinish();
			}
		});
	}

}
