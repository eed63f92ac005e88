/*
 * Adds one AddressesInfoB, held as user_address, to BaseProtocol, with a plain getter and setter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AddressesInfoB;

public class AddressesDetailsP extends BaseProtocol {

	/** 地址信息 */
	private AddressesInfoB user_address;

	public AddressesInfoB getUser_address() {
		return user_address;
	}

	public void setUser_address(AddressesInfoB user_address) {
		this.user_address = user_address;
	}

}
