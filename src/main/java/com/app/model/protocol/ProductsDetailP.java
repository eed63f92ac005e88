/*
 * Carries the data for a product detail view: one ProductB, the SKUs as both a list and a single
 * ConfirmOderB, category entries, a saved-money string and a cart count. Every member is a plain
 * getter or setter, and the list and the single SKU are stored separately.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CategoriesB;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.ProductB;

import java.util.List;

public class ProductsDetailP extends BaseListProtocol {

	private ProductB product;

	/** 多规格 */
	private List<ConfirmOderB> merchant_product_skus;
	/**
	 * A single ConfirmOderB, kept beside the merchant_product_skus list. Nothing links it to an
	 * entry in that list.
	 */
	private ConfirmOderB merchant_product_sku;

	/** 商品分类 */
	private List<CategoriesB> categories;

	/** 保存的金额 */
	private String cart_save_money;

	/** 购物车数量 */
	private int shop_cart_num;

	public ConfirmOderB getMerchant_product_sku() {
		return merchant_product_sku;
	}

	public void setMerchant_product_sku(ConfirmOderB merchant_product_sku) {
		this.merchant_product_sku = merchant_product_sku;
	}

	public List<ConfirmOderB> getMerchant_product_skus() {
		return merchant_product_skus;
	}

	public void setMerchant_product_skus(
			List<ConfirmOderB> merchant_product_skus) {
		this.merchant_product_skus = merchant_product_skus;
	}

	/**
	 * An int that reads 0 when no count was set.
	 */
	public int getShop_cart_num() {
		return shop_cart_num;
	}

	public void setShop_cart_num(int shop_cart_num) {
		this.shop_cart_num = shop_cart_num;
	}

	public String getCart_save_money() {
		return cart_save_money;
	}

	public void setCart_save_money(String cart_save_money) {
		this.cart_save_money = cart_save_money;
	}

	public List<CategoriesB> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoriesB> categories) {
		this.categories = categories;
	}

	public ProductB getProduct() {
		return product;
	}

	public void setProduct(ProductB product) {
		this.product = product;
	}

}
