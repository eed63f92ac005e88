/*
 * Adds a plain list of OrdersB to BaseListProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.OrdersB;

import java.util.List;

public class OrdersP extends BaseListProtocol {

	private List<OrdersB> list;

	public void setList(List<OrdersB> list) {
		this.list = list;
	}

	public List<OrdersB> getList() {
		return list;
	}
}
