/*
 * Adds a list of BankCardsB, named banks, to BaseListProtocol, with a plain setter and getter.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BankCardsB;

import java.util.List;

public class BankCardsP extends BaseListProtocol {

	/** 银行卡列表 */
	private List<BankCardsB> banks;

	public void setBanks(List<BankCardsB> banks) {
		this.banks = banks;
	}

	public List<BankCardsB> getBanks() {
		return banks;
	}
}
