/*
 * Three request methods each call a different package endpoint for an order product and show the
 * returned confirmation. All of them get back the same response type and handle it the same way. A
 * result that checkCallbackData accepts and that carries no error is kept in confirmResult and
 * shown. An error code sends its reason to requestDataFail. The loading state started by the call
 * is ended at the end of every callback.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.ConfirmOrderView;
import com.app.model.protocol.ConfirmOderP;

public class ConfirmOrderPresenter extends ProtocolPresenter {

	/**
	 * Holds the last successful response from whichever of the three requests finished most
	 * recently; each success overwrites it.
	 */
	private ConfirmOderP  confirmResult;
	/**
	 * The RemoteApi singleton, used by all three requests.
	 */
	private RemoteApi     dataManager;
	private ConfirmOrderView view;

	public ConfirmOrderPresenter(ConfirmOrderView view) {
		super(view);
		this.view = view;
		this.dataManager = RemoteApi.getInstance();
	}


	/**
	 * 请求确认单信息
	 *
	 * @param orderProductId
	 */
	public void requestConfirm(int orderProductId) {
		// Starts the loading state through the base class's request view; the callback ends it
		// with requestDataFinish whether or not the response is usable.
		getRequestView().startRequestData();
		this.dataManager.fetchPackageDetail(orderProductId,
		                                    new DataCallback<ConfirmOderP>() {
			                                    @Override
			                                    public void dataCallback(ConfirmOderP object) {
				                                    onResult(object);
			                                    }

			                                    public void onResult(ConfirmOderP object) {
				                                    // A response that checkCallbackData rejects is
				                                    // neither stored nor reported here; only the loading
				                                    // state is closed below.
				                                    if (checkCallbackData(object, false)) {
					                                    if (object.isErrorNone()) {
						                                    confirmResult = object;
						                                    view.showConfirmOrder(object);
					                                    } else {
						                                    view.requestDataFail(object.getError_reason());
					                                    }
				                                    }
				                                    // Runs after both branches and after a rejected
				                                    // response, so each request started above is matched
				                                    // by one finish.
				                                    view.requestDataFinish();
			                                    }
		                                    });
	}

	/**
	 * @param orderProductId
	 */
	public void requestCancel(int orderProductId) {
		getRequestView().startRequestData();
		// Sends the order product id to changePackageNum and expects a confirmation of the same
		// type as requestConfirm, so the view is refreshed with the returned confirmation.
		this.dataManager.changePackageNum(orderProductId,
		                                    new DataCallback<ConfirmOderP>() {
			                                    @Override
			                                    public void dataCallback(ConfirmOderP object) {
				                                    onResult(object);
			                                    }

			                                    public void onResult(ConfirmOderP object) {
				                                    if (checkCallbackData(object, false)) {
					                                    if (object.isErrorNone()) {
						                                    confirmResult = object;
						                                    view.showConfirmOrder(object);
					                                    } else {
						                                    view.requestDataFail(object.getError_reason());
					                                    }
				                                    }
				                                    view.requestDataFinish();
			                                    }
		                                    });
	}


	/**
	 * 请求确认单信息
	 *
	 * @param orderProductId
	 * @param storageId
	 */
	public void requestConfirmWithQuantity(int orderProductId, int storageId) {
		getRequestView().startRequestData();
		// Unlike the other two requests, this one passes the storage id along with the order
		// product id, here to editPackageExpress.
		this.dataManager.editPackageExpress(orderProductId,
		                                   storageId,
		                                   new DataCallback<ConfirmOderP>() {
			                                   @Override
			                                   public void dataCallback(ConfirmOderP object) {
				                                   onResult(object);
			                                   }

			                                   public void onResult(ConfirmOderP object) {
				                                   if (checkCallbackData(object, false)) {
					                                   if (object.isErrorNone()) {
						                                   confirmResult = object;
						                                   view.showConfirmOrder(object);
					                                   } else {
						                                   view.requestDataFail(object.getError_reason());
					                                   }
				                                   }
				                                   view.requestDataFinish();
			                                   }
		                                   });
	}

}
