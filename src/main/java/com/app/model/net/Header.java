/*
 * Only the value has a setter; the name is final and stays exactly as passed to the constructor.
 */
package com.app.model.net;

/**
 * One HTTP header: a name and a value that can be changed in place.
 */
public class Header {
	private final String name;
	private String value;

	public Header(String name, String value) {
		this.name = name;
		this.value = value;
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
}
