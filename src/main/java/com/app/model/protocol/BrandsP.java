/*
 * Extends BaseListProtocol with a list of BrandsB and a page number. Gson reads the page number
 * from the key now_at into now_atX because of @SerializedName.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BrandsB;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandsP extends BaseListProtocol {
	/** 现在页码 */
	@SerializedName("now_at")
	private int now_atX;

	private List<BrandsB> brands;

	public int getNow_atX() {
		return now_atX;
	}

	public void setNow_atX(int now_atX) {
		this.now_atX = now_atX;
	}

	public List<BrandsB> getBrands() {
		return brands;
	}

	public void setBrands(List<BrandsB> brands) {
		this.brands = brands;
	}

}
