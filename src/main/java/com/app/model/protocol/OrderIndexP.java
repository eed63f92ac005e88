/*
 * Adds a list of OrderIndexB, named order_products, to BaseListProtocol, with a setter and getter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.OrderIndexB;

import java.util.List;

public class OrderIndexP extends BaseListProtocol {

	/** 商品列表 */
	private List<OrderIndexB> order_products;

	public void setOrder_products(List<OrderIndexB> order_products) {
		this.order_products = order_products;
	}

	public List<OrderIndexB> getOrder_products() {
		return order_products;
	}
}
