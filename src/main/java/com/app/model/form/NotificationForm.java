/*
 * Carries a tapped notification's id, link and push message id as a plain bean. No field is
 * checked or defaulted, so an unset id reads 0.
 */
package com.app.model.form;

/**
 * What a tapped notification opens: its id, the link to open and the push message id.
 */
public class NotificationForm extends Form {
	private int id;
	private String client_url;
	private String pushId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClient_url() {
		return client_url;
	}

	public void setClient_url(String client_url) {
		this.client_url = client_url;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
}
