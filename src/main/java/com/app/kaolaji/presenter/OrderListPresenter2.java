/*
 * Loads the order list page by page through one callback that refresh and loadNextPage share. The
 * page number comes only from setPage, so it is set before either call. refresh sends no previous
 * index, while loadNextPage sends the last non-empty index received. A non-empty response replaces
 * orderIndex and is shown, and an empty one asks the view to reload. A successful response that
 * carries an error reason is also reported as a failure.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.OrderIndexView;
import com.app.model.protocol.OrderIndexP;
import com.app.view.RequestView;

public class OrderListPresenter2 extends ProtocolPresenter {
	/**
	 * Set to true by refresh and to false by loadNextPage; the callback never changes it.
	 */
	private boolean                   loading;
	OrderIndexView                    view;
	private RemoteApi                 dataManager;
	private DataCallback<OrderIndexP> callback;
	private int                       page;
	private OrderIndexP               orderIndex;

	public OrderListPresenter2(OrderIndexView view) {
		super(view);
		loading = false;
		this.view = view;
		dataManager = RemoteApi.getInstance();
		// Starts as an empty index rather than null, so loadNextPage can read its page counters
		// before any response arrives.
		orderIndex = new OrderIndexP();
		initCallback();
	}

	public boolean isLoading() {
		return loading;
	}

	private void initCallback() {
		callback = new DataCallback<OrderIndexP>() {
			@Override public void dataCallback(OrderIndexP object) {
				onResult(object);
			}

			public void onResult(OrderIndexP object) {
				view.requestDataFinish();
				if (checkCallbackData(object, false)) {
					if (object.isErrorNone()) {
						if (object.getOrder_products() != null && object.getOrder_products().size() > 0) {
							orderIndex = object;
							view.showOrderIndex(object);
						} else {
							view.onIndexReload();
						}
						if (object != null && !TextUtils.isEmpty(object.getError_reason())) {
							view.requestDataFail(object.getError_reason());
						}
					}
				}
			}
		};
	}

	@Override public RequestView getRequestView() {
		return view;
	}

	public void refresh() {
		loading = true;
		view.startRequestData();
		dataManager.listOrders(page, (OrderIndexP) null, callback);
	}

	public void loadNextPage() {
		// When the last index has already reached its total page, no request is sent and only the
		// loading state ends.
		if (orderIndex != null && orderIndex.getCurrent_page() >= orderIndex.getTotal_page()) {
			view.requestDataFinish();
		} else {
			loading = false;
			dataManager.listOrders(page, orderIndex, callback);
		}
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void showError(String s) {
		if (!TextUtils.isEmpty(s)) {
			view.requestDataFail(s);
		}
	}
}
