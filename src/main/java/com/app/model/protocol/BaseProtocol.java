/*
 * Holds the reply fields that every protocol subclass inherits: an error flag, its reason and
 * code, a session id and the server time.
 */
package com.app.model.protocol;

import com.app.model.form.Form;

/**
 * Base of every server reply: error 0 means success, otherwise error_reason says why. A Form, so a
 * reply can be handed to the next page. now_at is the server time in seconds; it is transient so
 * that Gson does not clash with subclasses that map the same key to a field of their own.
 */
public class BaseProtocol extends Form {
	private int error;
	private String error_reason;
	private int error_code;
	private String sid;
	/**
	 * Gson's default settings skip transient fields, so with them this value is filled through
	 * setNow_at rather than from the reply JSON.
	 */
	private transient long now_at;

	/**
	 * Only error decides success. error_code and error_reason are not consulted, so a reply with
	 * error 0 counts as a success whatever they hold.
	 */
	public boolean isErrorNone() {
		return error == 0;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getError_reason() {
		return error_reason;
	}

	public void setError_reason(String error_reason) {
		this.error_reason = error_reason;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public long getNow_at() {
		return now_at;
	}

	public void setNow_at(long now_at) {
		this.now_at = now_at;
	}
}
