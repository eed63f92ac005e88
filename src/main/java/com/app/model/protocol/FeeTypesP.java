/*
 * Adds a list of FeeTypesB, named fee_types, to BaseListProtocol, with a getter and setter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FeeTypesB;

import java.util.List;

public class FeeTypesP extends BaseListProtocol {

	/** 费用项目列表 */
	private List<FeeTypesB> fee_types;

	public List<FeeTypesB> getFee_types() {
		return fee_types;
	}

	public void setFee_types(List<FeeTypesB> fee_types) {
		this.fee_types = fee_types;
	}

}
