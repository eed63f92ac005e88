/*
 * Holds a product package with a purchase count, an address id and three money totals. The totals
 * are strings and the two counts are ints that read 0 until set. Unlike ConfirmOderP, it extends
 * BaseProtocol and offers no derived product list.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PackageProductB;

public class PackageDetailsP extends BaseProtocol {

	/** 商品的规格列表 */
	private PackageProductB product_package;

	/** 购买件数 */
	private int num;

	/** 地址Id */
	private int user_address_id;

	/** 订单总金额 */
	private String total_amount;
	/** 会员总金额 */
	private String total_member_amount;
	/** 运费总金额 */
	private String total_express_amount;

	/**
	 * Returns the stored PackageProductB as given, or null when none was set.
	 */
	public PackageProductB getProduct_package() {
		return product_package;
	}

	public void setProduct_package(PackageProductB product_package) {
		this.product_package = product_package;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * An int, so 0 stands for an unset address as well as for an id of 0.
	 */
	public int getUser_address_id() {
		return user_address_id;
	}

	public void setUser_address_id(int user_address_id) {
		this.user_address_id = user_address_id;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getTotal_member_amount() {
		return total_member_amount;
	}

	public void setTotal_member_amount(String total_member_amount) {
		this.total_member_amount = total_member_amount;
	}

	public String getTotal_express_amount() {
		return total_express_amount;
	}

	public void setTotal_express_amount(String total_express_amount) {
		this.total_express_amount = total_express_amount;
	}
}
