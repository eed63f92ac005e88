/*
 * Sends an address through the remote API and reports the outcome to an address-detail view. It
 * also sends an address for deletion; after that succeeds, the user info is refreshed before the
 * view clears its address. Each request starts with startRequestData and ends with
 * requestDataFinish on the view. Both reply callbacks are built on first use and reused for every
 * later call.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.AddressDetailView;
import com.app.model.protocol.AddressesDetailsP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.AddressesInfoB;

public class AddressPresenter extends ProtocolPresenter {

	private RemoteApi dataManager;
	AddressDetailView view;

	public AddressPresenter(AddressDetailView view) {
		super(view);
		this.view = view;
		dataManager = RemoteApi.getInstance();
	}
	private DataCallback<AddressesDetailsP> detailsCallback = null;
	public void fetchAddress(AddressesInfoB info) {
		view.startRequestData();
		// Built once; later calls pass the same callback instance to the API again.
		if (detailsCallback == null) {
			detailsCallback = new DataCallback<AddressesDetailsP>() {
				@Override
				public void dataCallback(AddressesDetailsP object) {
					onDetails(object);
				}

				public void onDetails(AddressesDetailsP response) {
					// Only a reply that passes checkCallbackData is inspected, but
					// requestDataFinish below runs either way, so loading always ends once a reply
					// arrives.
					if (checkCallbackData(response, false)) {
						if (response.isErrorNone()) {
							view.showAddressDetails(response);
						}
						// The error reason is shown whenever it is non-empty, independent of
						// isErrorNone, so a successful reply that carries a message reaches both
						// showAddressDetails and requestDataFail.
						if (!TextUtils.isEmpty(response.getError_reason()))
							view.requestDataFail(response.getError_reason());
					}
					view.requestDataFinish();
				}
			};
		}
		dataManager.createAddress(info, detailsCallback);
	}
	
	private DataCallback<GeneralResultP> deleteCallback = null;
	public void deleteAddress(AddressesInfoB info) {
		view.startRequestData();
		if (deleteCallback == null) {
			deleteCallback = new DataCallback<GeneralResultP>() {
				@Override
				public void dataCallback(GeneralResultP object) {
					onDelete(object);
				}

				public void onDelete(GeneralResultP response) {
					if (checkCallbackData(response, false)) {
						if (response.isErrorNone()) {
							// On success a second request refreshes the user info, and
							// clearAddress runs only when that reply arrives, whatever it holds;
							// requestDataFinish below can run before then.
							dataManager.refreshUserInfo(new DataCallback<UserSimpleP>() {
								@Override
								public void dataCallback(UserSimpleP object) {
									onUserRefreshed(object);
								}
								
								public void onUserRefreshed(UserSimpleP response){
									view.clearAddress();
								}
								
							});
						}
						if (!TextUtils.isEmpty(response.getError_reason()))
							view.requestDataFail(response.getError_reason());
					}
					view.requestDataFinish();
				}
			};
		}
		// Sent through updateAddress with the shared deleteCallback.
		dataManager.updateAddress(info, deleteCallback);
	}


}
