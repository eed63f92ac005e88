/*
 * Extends BaseListProtocol with a list of MerchantsB and a page number. Gson fills now_atX from
 * the JSON key now_at through @SerializedName.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MerchantsB;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantP extends BaseListProtocol {
	/** 现在页码 */
	@SerializedName("now_at")
	private int now_atX;

	private List<MerchantsB> merchants;

	public int getNow_atX() {
		return now_atX;
	}

	public void setNow_atX(int now_atX) {
		this.now_atX = now_atX;
	}

	public List<MerchantsB> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<MerchantsB> merchants) {
		this.merchants = merchants;
	}

}
