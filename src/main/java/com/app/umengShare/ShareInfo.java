/*
 * Mutable holder of a share link's URL, title, thumbnail icon and description; every field starts
 * null and changes only through its setter.
 */
package com.app.umengShare;

public class ShareInfo {

	private String url; // 分享链接
	private String title; // 标题
	private String icon; // 分享缩略图
	private String desc; // 描述

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
