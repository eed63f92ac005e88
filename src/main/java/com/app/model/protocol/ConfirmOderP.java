/*
 * Gathers the data for an order confirmation: an address, a product package, an order token,
 * product groups and lists, and totals. The three money totals are strings, while the counts and
 * the address id are ints that read 0 until set. Apart from getProduct_list, every method is a
 * plain getter or setter. getProduct_list reaches into product_package instead of using the
 * separate products list.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.PackageProductB;

import java.util.List;

public class ConfirmOderP extends BaseListProtocol {

	/** 地址信息 */
	private AddressesInfoB user_address;
	/** 商品的规格列表 */
	private PackageProductB product_package;
	/** 订单Token */
	private String order_token;
	/** 商品集合 */
	private ConfirmOderB order_product_groups;
	/** 商品集合 */
	private List<ConfirmOderB> products;
	/** 订单总金额 */
	private String total_amount;
	/** 会员总金额 */
	private String total_member_amount;
	/** 运费总金额 */
	private String total_express_amount;
	/** 商品总件数 */
	private int total_sum;
	/** 购买件数 */
	private int num;

	/** 地址Id */
	private int user_address_id;

	/**
	 * Returns the products of product_package, or null when no package is set, so callers must
	 * null-check the result. It has no setter and does not read the products field.
	 */
	public List<ConfirmOderB> getProduct_list() {
		if (product_package != null) {
			return product_package.getProducts();
		} else
			return null;
	}

	public String getOrder_token() {
		return order_token;
	}

	public void setOrder_token(String order_token) {
		this.order_token = order_token;
	}

	/**
	 * Despite its plural name, this holds one ConfirmOderB, not a list.
	 */
	public ConfirmOderB getOrder_product_groups() {
		return order_product_groups;
	}

	public void setOrder_product_groups(ConfirmOderB order_product_groups) {
		this.order_product_groups = order_product_groups;
	}

	/**
	 * Returns the top-level products list exactly as it was set. It can be null, and it is
	 * independent of what getProduct_list returns.
	 */
	public List<ConfirmOderB> getProducts() {
		return products;
	}

	public void setProducts(List<ConfirmOderB> products) {
		this.products = products;
	}

	public PackageProductB getProduct_package() {
		return product_package;
	}

	public void setProduct_package(PackageProductB product_package) {
		this.product_package = product_package;
	}

	public AddressesInfoB getUser_address() {
		return user_address;
	}

	public void setUser_address(AddressesInfoB user_address) {
		this.user_address = user_address;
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

	public int getTotal_sum() {
		return total_sum;
	}

	public void setTotal_sum(int total_sum) {
		this.total_sum = total_sum;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Reads 0 when no address id was set, so an unset id cannot be told apart from an id of 0.
	 */
	public int getUser_address_id() {
		return user_address_id;
	}

	public void setUser_address_id(int user_address_id) {
		this.user_address_id = user_address_id;
	}
}
