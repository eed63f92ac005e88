/*
 * Extends BaseListProtocol with a list of KeywordB and a page number. @SerializedName makes Gson
 * fill now_atX from the JSON key now_at.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.KeywordB;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeywordP extends BaseListProtocol {
	/** 现在页码 */
	@SerializedName("now_at")
	private int now_atX;

	private List<KeywordB> search_keywords;

	public int getNow_atX() {
		return now_atX;
	}

	public void setNow_atX(int now_atX) {
		this.now_atX = now_atX;
	}

	public List<KeywordB> getSearch_keywords() {
		return search_keywords;
	}

	public void setSearch_keywords(List<KeywordB> search_keywords) {
		this.search_keywords = search_keywords;
	}

}
