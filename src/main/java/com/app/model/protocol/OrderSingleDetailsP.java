/*
 * Adds one OrderIndexB, named order_product, to BaseProtocol, with a setter and getter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.OrderIndexB;

public class OrderSingleDetailsP extends BaseProtocol {

	/** 订单单品信息 */
	private OrderIndexB order_product;

	public void setOrder_product(OrderIndexB order_product) {
		this.order_product = order_product;
	}

	public OrderIndexB getOrder_product() {
		return order_product;
	}
}
