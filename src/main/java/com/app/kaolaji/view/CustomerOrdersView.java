/*
 * A PageView receiving customer orders as a plain List of CustomerOrdersB rather than a protocol
 * wrapper.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.CustomerOrdersB;
import com.app.view.PageView;

import java.util.List;

/**
 *
 * 通过商家获取用户订单列表
 */
public interface CustomerOrdersView extends PageView {
    public void showCustomerOrders(List<CustomerOrdersB> customerOrders);
}
