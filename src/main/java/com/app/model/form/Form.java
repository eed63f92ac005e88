/*
 * Abstract serializable base whose two public boolean flags start false and are left out when
 * fastjson serializes a subclass instance.
 */
package com.app.model.form;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public abstract class Form implements Serializable{

	private static final long serialVersionUID = -8382548723582459523L;

	/**
	 * 是否关闭当前页
	 */
	@JSONField(serialize = false)
	public boolean closeCurrentPage = false;

	/**
	 * 是否开启新的页
	 */
	@JSONField(serialize = false)
	public boolean isOpenNewTask = false;

}
