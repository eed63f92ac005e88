/*
 * Pages through merchant customer orders of type "ticket" for a view. It keeps an accumulated list
 * and the last OrdersListP reply, which serves as the cursor. loadFirstPage nulls the cursor's
 * order list, which the reply handler takes as the signal to clear earlier rows. loadNextPage
 * resends the cursor unless it is the last page. Status and time filters on the cursor, which can
 * be set through setOrdersList, are copied onto each reply so they carry over to the next page.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.CustomerOrdersView;
import com.app.model.protocol.OrdersListP;
import com.app.model.protocol.bean.CustomerOrdersB;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrdersPresenter extends ProtocolPresenter {

	private ApiController controller;
	private CustomerOrdersView view;
	private List<CustomerOrdersB> customerOrders;
	private OrdersListP ordersList;


	public OrdersListP getOrdersList() {
		return ordersList;
	}

	/**
	 * Lets a caller install a cursor that carries status and time filters before loading.
	 */
	public void setOrdersList(OrdersListP ordersList) {
		this.ordersList = ordersList;
	}

	public CustomerOrdersPresenter(CustomerOrdersView view) {
		super(view);
		this.view = view;
		ordersList = new OrdersListP();
		customerOrders = new ArrayList<CustomerOrdersB>();
		controller = ControllerHub.getDataManager();
	}

	public void loadFirstPage() { 
		// Nulling the order list is what makes the reply handler clear the accumulated rows.
		ordersList.setMerchant_customer_orders(null);
		ordersList.setType("ticket");
		requestOrders(ordersList);
	}

	public void loadNextPage() {
		if (ordersList != null) {
			// On the last page nothing is sent, and only requestDataFinish ends the loading.
			if (ordersList.isLastPaged()) {
				view.requestDataFinish();
			} else {
				// The type is set on every request because each reply replaces the cursor.
				ordersList.setType("ticket");
				requestOrders(ordersList);
			}
		}
	}

	private void requestOrders(OrdersListP orders) {
		controller.listMerchantOrders(orders, new DataCallback<OrdersListP>() {

			@Override
			public void dataCallback(OrdersListP object) {
				onOrders(object);

			}

			public void onOrders(OrdersListP result) {
				super.dataCallback(result);
				view.requestDataFinish();
				if (checkCallbackData(result, true)) {
					if (result.getError() == 0) {
						// This reads the old cursor before it is replaced below.
						if (ordersList.getMerchant_customer_orders() == null) {
							customerOrders.clear();
						}
						// The reply does not carry the filters, so they are kept for the next page.
						result.setStatus(ordersList.getStatus());
						result.setStart_time(ordersList.getStart_time());
						result.setEnd_time(ordersList.getEnd_time());
						ordersList = result;

						// The view is updated on every reply, so an empty page after a refresh
						// shows the cleared list.
						if (result.getMerchant_customer_orders() == null) {
							view.showCustomerOrders(customerOrders);
						} else {
							customerOrders.addAll(result
									.getMerchant_customer_orders());
							
							view.showCustomerOrders(customerOrders);

						}
					} else {
						// On failure both the cursor and the accumulated list are kept.
						view.showToast(result.getError_reason());
					}
				}
			}

		});
	}

}
