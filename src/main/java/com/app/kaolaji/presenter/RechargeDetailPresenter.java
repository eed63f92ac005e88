package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.RechargeDetailView;
import com.app.model.protocol.RechargeDetailP;

/**
 * Loads the recharge details once and shows them, or shows the error reason as a toast.
 */
public class RechargeDetailPresenter extends ProtocolPresenter {

	private ApiController      apiClient;
	private RechargeDetailView view5;

	public RechargeDetailPresenter(RechargeDetailView view5) {
		super(view5);
		apiClient = RemoteApi.getInstance();
		this.view5 = view5;
	}

	/**
	 * 充值详情
	 */
	public void loadRechargeDetail() {
		view5.startRequestData();
		apiClient.fetchRechargeDetails(new DataCallback<RechargeDetailP>() {
			@Override
			public void dataCallback(RechargeDetailP object) {
				onResult(object);
			}

			public void onResult(RechargeDetailP obj) {
				// The base callback runs before the response is checked.
				super.dataCallback(obj);
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
						view5.showRechargeDetail(obj);
					} else {
						view5.showToast(obj.getError_reason());
					}
				}
				view5.requestDataFinish();
			}
		});
	}

}
