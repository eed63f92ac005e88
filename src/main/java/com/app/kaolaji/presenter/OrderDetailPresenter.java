/*
 * Fetches a single order's details by id and hands the reply's now_at and products to an
 * order-item view. setOrderId must be called before loadOrderDetails; until then orderId is 0. The
 * callback is built once in the constructor and reused for each load.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.OrderItemView;
import com.app.model.protocol.OrderSingleDetailsP;
import com.app.view.PageView;

public class OrderDetailPresenter extends ProtocolPresenter {
	private OrderItemView view;
	private RemoteApi controller;
	private int orderId;

	public OrderDetailPresenter(PageView view) {
		super(view);
		// The view passed in must implement OrderItemView, or this cast throws ClassCastException.
		this.view = (OrderItemView) view;
		controller = RemoteApi.getInstance();
		initCallback();
	}

	private DataCallback<OrderSingleDetailsP> detailsCallback;

	private void initCallback() {
		detailsCallback = new DataCallback<OrderSingleDetailsP>() {

			@Override
			public void dataCallback(OrderSingleDetailsP object) {
				onDetails(object);
			}

			public void onDetails(OrderSingleDetailsP response) {
				if (checkCallbackData(response, false)) {
					if (response != null && response.isErrorNone()) {
						view.showOrderItem(response.getNow_at(),
								response.getOrder_product());

						// This check runs only inside the success branch, after the item has been
						// shown.
						if (!TextUtils.isEmpty(response.getError_reason()))
							view.requestDataFail(response.getError_reason());
					}
				}
			}
		};
	}

	public void loadOrderDetails() {
		// Unlike the other presenters, this neither starts nor ends the view's loading state.
		controller.fetchOrderDetail(orderId, detailsCallback);

	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
