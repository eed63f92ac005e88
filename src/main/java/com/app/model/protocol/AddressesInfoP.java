/*
 * Extends BaseListProtocol with a list of AddressesInfoB entries and a can_change flag. Both are
 * plain fields with getters and setters, and the flag reads false until it is set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AddressesInfoB;

import java.util.List;

public class AddressesInfoP extends BaseListProtocol {

	/** 用户地址 */
	private List<AddressesInfoB> user_addresses;

	/** 是否可切换历史地址 */
	private boolean can_change;

	public List<AddressesInfoB> getUser_addresses() {
		return user_addresses;
	}

	public void setUser_addresses(List<AddressesInfoB> user_addresses) {
		this.user_addresses = user_addresses;
	}

	public boolean isCan_change() {
		return can_change;
	}

	public void setCan_change(boolean can_change) {
		this.can_change = can_change;
	}

}
