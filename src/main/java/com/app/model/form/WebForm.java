/*
 * Bean carrying one url, which stays null until setUrl is called.
 */
package com.app.model.form;

/**
 * Page to show in a web activity.
 */
public class WebForm extends Form {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
