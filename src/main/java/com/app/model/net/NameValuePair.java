/*
 * Carries one request parameter whose name and file flag are fixed at construction, while the
 * value stays mutable through setValue.
 */
package com.app.model.net;

/**
 * One request parameter. When isFile is set the value is a local file path to upload.
 */
public class NameValuePair {
	private final String name;
	private String value;
	private final boolean isFile;

	public NameValuePair(String name, String value) {
		// The two-argument form always builds a plain text parameter, never a file upload.
		this(name, value, false);
	}

	public NameValuePair(String name, String value, boolean isFile) {
		this.name = name;
		this.value = value;
		this.isFile = isFile;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isFile() {
		return isFile;
	}
}
