/*
 * Loads the merchant's store information and submits a store opening with an address and
 * coordinates, reporting to an open-store view. Each request starts with startRequestData and ends
 * with requestDataFinish after the reply is handled, even when checkCallbackData rejects it.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.OpenStoreView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.OpenStoreInfoB;

public class OpenStorePresenter extends ProtocolPresenter {

	ApiController controller;
	OpenStoreView view; 
	
	public OpenStorePresenter(OpenStoreView view) {
		super(view);
		this.view = view;
		controller = RemoteApi.getInstance();
	}
	
	
	public  void loadStoreInfo(){
		view.startRequestData();
		controller.fetchMerchantStore(new DataCallback<OpenStoreInfoB>(){
			@Override
			public void dataCallback(OpenStoreInfoB object) {
				onStoreInfo(object);
			}

			public void onStoreInfo(OpenStoreInfoB info) {
				// The base callback is invoked before the reply is checked.
				super.dataCallback(info);	
				if (checkCallbackData(info, false)) {
					if (info.isErrorNone()) {
						view.showOpenStoreInfo(info);
					} else {
						view.showToast(info.getError_reason());
					}				}				view.requestDataFinish();

			}
		});
		
		
	}

	/**
	 * Longitude and latitude are passed to the API as floats, unchanged.
	 */
	public  void openStore(String address,float longitude,float latitude){
		view.startRequestData();
		controller.openStore(address, longitude, latitude,new DataCallback<GeneralResultP>(){
			
			@Override
			public void dataCallback(GeneralResultP object) {
				onOpenResult(object);
			}

			public void onOpenResult(GeneralResultP result) {
				super.dataCallback(result);	
				if (checkCallbackData(result, false)) {
					if (result.isErrorNone()) {
						// On success the view reloads. The error reason is then shown as a toast
						// in both outcomes, so on success it carries the server's message.
						view.onStoreReload();
						
					}				
					view.showToast(result.getError_reason());
				}				view.requestDataFinish();

			}
			
		});
		
	}
}
