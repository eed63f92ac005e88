/*
 * Builds the signed JSON text frames sent over the Websocket. getValue carries action,
 * online_token, sid and timestamp, and getReportValue adds user_id plus status when status is
 * positive. Each method signs the braced field list with CommonUtils.sign and then emits the same
 * fields with a trailing sign entry.
 */
package com.app.websocket;

import android.text.TextUtils;

import com.app.util.CommonUtils;
import com.app.model.form.Form;
import com.app.util.Logger;

public class SendMsgB extends Form {
	/** 操作类型, 默认为心跳包ping */
	public String action = "ping";
	public String online_token = "";
	public String sid = "";
	public String timestamp = "";
	public int user_id;
	public int status = 0;

	/**
	 * A null or empty timestamp is replaced by the current epoch milliseconds as text, so callers
	 * pass "" or null to stamp the message now.
	 */
	public SendMsgB(String online_token, String timestamp) {
		if (TextUtils.isEmpty(timestamp)) {
			this.timestamp = System.currentTimeMillis() + "";
		} else {
			this.timestamp = timestamp;
		}
		this.online_token = online_token;
	}

	public String getValue() {
		String data = "\"action\":\"" + action + "\",\"online_token\":\""
				+ online_token + "\",\"sid\":\"" + sid + "\",\"timestamp\":\""
				+ timestamp + "\"";
		// The signature covers exactly this braced string. The frame that is sent is the same text
		// with sign inserted before the closing brace, so field order and formatting must stay
		// identical in both.
		String needSignStr = (new StringBuilder("{").append(data).append("}"))
				.toString();
		Logger.info("XX", "心跳包加密部分:" + needSignStr);
		String dataStr = (new StringBuilder("{").append(data).append(
				",\"sign\":\"" + CommonUtils.sign(needSignStr) + "\"}"))
				.toString();
		return dataStr;
	}

	/**
	 * 上报包, 带user_id, status大于0时带status
	 */
	public String getReportValue() {
		String data = "\"action\":\"" + action + "\",\"online_token\":\""
				+ online_token + "\",\"sid\":\"" + sid + "\",\"timestamp\":\""
				+ timestamp + "\",\"user_id\":\"" + user_id + "\"";

		// A status of 0 or below omits the field, while user_id is always sent, quoted as text.
		if (status > 0)
			data += ",\"status\":\"" + status + "\"";

		String needSignStr = (new StringBuilder("{").append(data).append("}"))
				.toString();
		Logger.info("XX", "上报包加密部分:" + needSignStr);
		String dataStr = (new StringBuilder("{").append(data).append(
				",\"sign\":\"" + CommonUtils.sign(needSignStr) + "\"}"))
				.toString();

		return dataStr;
	}

}
