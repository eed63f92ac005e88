/*
 * Keeps four paged order lists keyed by status codes 0, 20, 30 and 40. It also handles three order
 * actions and a call to the service phone. Each status pairs an OrderIndexP cursor, the last page
 * received, with an accumulated list of OrderIndexB rows. refreshOrders nulls a cursor's products
 * so the shared orderListCallback clears the matching list. loadMoreOrders sends the cursor unless
 * it is the last page. The status field decides which pair a reply updates, so it follows the most
 * recent refresh or load-more call.
 */
package com.app.kaolaji.presenter;

import android.os.Handler;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.OrderIndexStatusView;
import com.app.model.BootStrap;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.OrderIndexP;
import com.app.model.protocol.bean.OrderIndexB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends ProtocolPresenter {

	private ApiController controller;
	private OrderIndexStatusView view;
	/**
	 * Last page received for status 0; a null product list on it marks a pending refresh.
	 */
	private OrderIndexP allOrders;
	private OrderIndexP pendingOrders;
	private OrderIndexP shippedOrders;
	private OrderIndexP completedOrders;
	/**
	 * Rows for status 0 accumulated across pages; the getters return these live lists.
	 */
	private List<OrderIndexB> allOrderList;
	private List<OrderIndexB> pendingOrderList;
	private List<OrderIndexB> shippedOrderList;
	private List<OrderIndexB> completedOrderList;

	public List<OrderIndexB> getAllOrderList() {
		return allOrderList;
	}
	public List<OrderIndexB> getPendingOrderList() {
		return pendingOrderList;
	}
	public List<OrderIndexB> getShippedOrderList() {
		return shippedOrderList;
	}
	public List<OrderIndexB> getCompletedOrderList() {
		return completedOrderList;
	}

	public OrderListPresenter(OrderIndexStatusView view) {
		super(view);
		this.view = view;
		controller = ControllerHub.getDataManager();
		allOrders = new OrderIndexP();
		pendingOrders = new OrderIndexP();
		shippedOrders = new OrderIndexP();
		completedOrders = new OrderIndexP();
		allOrderList = new ArrayList<OrderIndexB>();
		pendingOrderList = new ArrayList<OrderIndexB>();
		shippedOrderList = new ArrayList<OrderIndexB>();
		completedOrderList = new ArrayList<OrderIndexB>();
	}

	/**
	 * Confirms through finishOrderProduct. Loading ends before the reply is checked.
	 */
	public void confirmOrder(int id) {
		view.startRequestData();
		controller.finishOrderProduct(id, new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP object) {
				onConfirmResult(object);
			}
			public void onConfirmResult(GeneralResultP result) {
				// Each order action shows error_reason as the message on success and as a toast on
				// failure.
				super.dataCallback(result);
				view.requestDataFinish();

				if (checkCallbackData(result, true)) {
					if (result.isErrorNone()) {
						view.showOrderIndexMessage(result.getError_reason());
					} else {
						view.showToast(result.getError_reason());
					}
				}
			}
		});
	}
	
	public void fetchBootStrap(){
		// Dials the service phone once the bootstrap has arrived.
		controller.fetchBootStrap(new DataCallback<BootStrap>(){
			@Override
			public void dataCallback(BootStrap bootStrap) {
				// The bootstrap reply is used without any check, and the application context comes
				// from RuntimeData.
				CommonUtils.callPhone(RuntimeData.getInstance().getContext(), bootStrap.getService_phone());
			}
		});
	}

	public void cancelOrder(int id) {
		view.startRequestData();
		controller.cancelOrder(id, new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP object) {
				onCancelResult(object);
			}

			public void onCancelResult(GeneralResultP result) {
				super.dataCallback(result);
				view.requestDataFinish();

				if (checkCallbackData(result, true)) {
					if (result.isErrorNone()) {
						view.showOrderIndexMessage(result.getError_reason());
					} else {
						view.showToast(result.getError_reason());
					}
				}
			}
		});
	}

	public void deleteOrder(int id) {
		view.startRequestData();
		controller.deleteOrderProduct(id, new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP object) {
				onDeleteResult(object);
			}

			public void onDeleteResult(GeneralResultP result) {
				super.dataCallback(result);
				view.requestDataFinish();

				if (checkCallbackData(result, true)) {
					if (result.isErrorNone()) {
						view.showOrderIndexMessage(result.getError_reason());
					} else {
						view.showToast(result.getError_reason());
					}
				}
			}
		});
	}

	// order status whose list is currently being requested
	private int status = 0;
	/**
	 * For a code other than 0, 20, 30 or 40, status is still set and loading starts, but no
	 * request is sent.
	 */
	public void refreshOrders(int sta) {
		status = sta;
		view.startRequestData();
		if (sta == 0) {
			// Nulling the cursor's products makes the callback clear this status's list, and the
			// null cursor passed below asks for the first page.
			allOrders.setOrder_products(null);
			controller.listOrders(sta, (OrderIndexP) null, orderListCallback);
		} else if (sta == 20) {
			pendingOrders.setOrder_products(null);
			controller.listOrders(sta, (OrderIndexP) null, orderListCallback);
		} else if (sta == 30) {
			shippedOrders.setOrder_products(null);
			controller.listOrders(sta, (OrderIndexP) null, orderListCallback);
		} else if (sta == 40) {
			completedOrders.setOrder_products(null);
			controller.listOrders(sta, (OrderIndexP) null, orderListCallback);
		} 
			
	}

	public void loadMoreOrders(int sta) {
		status = sta;
		view.startRequestData();
		if (sta == 0) {
			if(allOrders!=null){
				// On the last page no request is sent, so hideLoadingDelayed ends loading after
				// 200 ms and a last-page toast is shown.
				if (allOrders.isLastPaged()){
					hideLoadingDelayed();
					view.showToast(R.string.last_page);
				} else
					controller.listOrders(sta, allOrders,orderListCallback);
			}
		} else if (sta == 20) {
			if(pendingOrders!=null){
				if (pendingOrders.isLastPaged()){
					hideLoadingDelayed();
					view.showToast(R.string.last_page);
				} else
					controller.listOrders(sta, pendingOrders,orderListCallback);
			}
		} else if (sta == 30) {
			if(shippedOrders!=null){
				if (shippedOrders.isLastPaged()){
					hideLoadingDelayed();
					view.showToast(R.string.last_page);
				} else
					controller.listOrders(sta, shippedOrders,orderListCallback);
			}
		} else if (sta == 40) {
			if(completedOrders!=null){
				if (completedOrders.isLastPaged()){
					hideLoadingDelayed();
					view.showToast(R.string.last_page);
				} else
					controller.listOrders(sta, completedOrders,orderListCallback);
			}
		} 
	}
	
	/**
	 * Posts requestDataFinish 200 ms later on the looper of the calling thread.
	 */
	public void hideLoadingDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.requestDataFinish();
			}
		}, 200);
	}
	
	public DataCallback<OrderIndexP> orderListCallback=new DataCallback<OrderIndexP>(){
		@Override
		public void dataCallback(OrderIndexP object) {
			onOrders(object);
		}
		
		public void onOrders(OrderIndexP result) {
			super.dataCallback(result);
			view.requestDataFinish();
			// The clear runs before the reply is checked, so after a refresh the old rows are gone
			// even if the reply fails. After a load-more the cursor still holds products, so the
			// list is kept.
			if (status == 0) {
				if (allOrders.getOrder_products() == null)
					allOrderList.clear();
			} else if (status == 20) {
				if (pendingOrders.getOrder_products() == null)
					pendingOrderList.clear();
			} else if (status == 30) {
				if (shippedOrders.getOrder_products() == null)
					shippedOrderList.clear();
			} else if (status == 40) {
				if (completedOrders.getOrder_products() == null)
					completedOrderList.clear();
			} 
			if (checkCallbackData(result, true)) {
				// On success the reply replaces the cursor and its rows are appended. For example,
				// refreshing status 20 and then loading more, with pages of 10 and 7 rows, leaves
				// 17 in pendingOrderList.
				if (result.getError() == 0) {
					if (status == 0) {
						allOrders = result;
						if (result.getOrder_products() != null)
							allOrderList.addAll(result.getOrder_products());
					} else if (status == 20) {
						pendingOrders = result;
						if (result.getOrder_products() != null)
							pendingOrderList.addAll(result.getOrder_products());
					} else if (status == 30) {
						shippedOrders = result;
						if (result.getOrder_products() != null)
							shippedOrderList.addAll(result.getOrder_products());
					} else if (status == 40) {
						completedOrders = result;
						if (result.getOrder_products() != null)
							completedOrderList.addAll(result.getOrder_products());
					} 
					// The view receives only this page; the accumulated lists are reached through
					// the getters.
					view.showOrderIndexStatus(result);

				} else {
					// On failure the cursor is left as it was, so the next load-more repeats the
					// same page.
					view.requestDataFail(result.getError_reason());
				}
			}
		}
	};
}
