/*
 * Adds a MerchantCouponB, an int share history id and a qrcode string to BaseProtocol, each with a
 * plain getter and setter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MerchantCouponB;

public class MerchantCouponP extends BaseProtocol {

	private MerchantCouponB merchant_coupon;
	/**
	 * An int, so it reads 0 when the value was never set.
	 */
	private int share_history_id;// 87962,
	private String qrcode;// "http:\/\/localhost\/code.png",

	public MerchantCouponB getMerchant_coupon() {
		return merchant_coupon;
	}

	public void setMerchant_coupon(MerchantCouponB merchant_coupon) {
		this.merchant_coupon = merchant_coupon;
	}

	public int getShare_history_id() {
		return share_history_id;
	}

	public void setShare_history_id(int share_history_id) {
		this.share_history_id = share_history_id;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

}
