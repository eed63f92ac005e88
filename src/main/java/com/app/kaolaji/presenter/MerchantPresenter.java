/*
 * Creates a merchant record and loads merchant types for a merchant-type view. It stores the view
 * itself and supplies it to BasePresenter through getRequestView. Both requests start with
 * startRequestData and end with requestDataFinish after the reply is handled, whether or not the
 * reply passed checkCallbackData.
 */
package com.app.kaolaji.presenter;

import com.app.base2.BasePresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.MerchantTypeView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MerchantTypeP;
import com.app.model.protocol.bean.MerchantsB;
import com.app.view.RequestView;

public class MerchantPresenter extends BasePresenter {

	
	private MerchantTypeView view;
	private ApiController controller;

	@Override
	public RequestView getRequestView(){
		return getView();
	}
	public MerchantPresenter(MerchantTypeView view) {
		this.view = view;
		controller=RemoteApi.getInstance();
	}

	public MerchantTypeView getView() {
		return view;
	}

	public void saveMerchant(MerchantsB info) {
		getView().startRequestData();
		// The merchant info is sent through createMember.
		controller.createMember(info, new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP object) {
				onSaveResult(object);
			}

			public void onSaveResult(GeneralResultP result) {
				if (checkCallbackData(result, false)) {
					if (result.isErrorNone()) {
						// On success the view reloads its types; on failure the error reason is
						// shown as a toast.
						getView().onTypeReload();
					} else {
						getView().showToast(result.getError_reason());
					}
				}
				getView().requestDataFinish();
			}
		});

	}

	public void loadMerchantTypes() {
		getView().startRequestData();
		// Types are fetched with no arguments, and a successful reply goes to the view whole.
		controller.fetchMerchantTypes(new DataCallback<MerchantTypeP>() {
			@Override
			public void dataCallback(MerchantTypeP object) {
				onMerchantType(object);
			}

			public void onMerchantType(MerchantTypeP result) {
				if (checkCallbackData(result, false)) {
					if (result.isErrorNone()) {
						getView().showMerchantType(result);
					} else {
						getView().showToast(result.getError_reason());
					}
				}
				getView().requestDataFinish();
			}
		});
	}

}
