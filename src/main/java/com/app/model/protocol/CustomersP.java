/*
 * Holds one customer detail, a list of CustomersB, and three string values: a total count, a
 * mobile number and a number of days. Every member is a plain getter or setter with no parsing.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CustomersB;

import java.util.List;

public class CustomersP extends BaseListProtocol {

	private CustomersB customer_detail;
	/**
	 * Both the count here and near_expire_days below are strings, so callers must parse them
	 * before comparing or adding.
	 */
	private String total_customer_count;
	private String mobile;
	private String near_expire_days;
	private List<CustomersB> customers;

	public CustomersB getCustomer_detail() {
		return customer_detail;
	}

	public void setCustomer_detail(CustomersB customer_detail) {
		this.customer_detail = customer_detail;
	}

	public String getTotal_customer_count() {
		return total_customer_count;
	}

	public void setTotal_customer_count(String total_customer_count) {
		this.total_customer_count = total_customer_count;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNear_expire_days() {
		return near_expire_days;
	}

	public void setNear_expire_days(String near_expire_days) {
		this.near_expire_days = near_expire_days;
	}

	public List<CustomersB> getCustomers() {
		return customers;
	}

	public void setCustomers(List<CustomersB> customers) {
		this.customers = customers;
	}

}
