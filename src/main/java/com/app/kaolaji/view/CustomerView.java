/*
 * A PageView receiving the customer list as a CustomersP wrapper and orders as a List of
 * CustomerOrdersB.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.CustomersP;
import com.app.model.protocol.bean.CustomerOrdersB;
import com.app.view.PageView;

import java.util.List;

/**
 *
 * 获取顾客列表信息
 */
public interface CustomerView extends PageView {
    public void showCustomers(CustomersP customersP);

    public void showCustomerOrderList(List<CustomerOrdersB> orders);
}
