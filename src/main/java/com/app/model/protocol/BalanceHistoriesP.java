/*
 * Extends BaseListProtocol with one list of BalanceHistoriesB entries, exposed by a getter and
 * setter that store and return the same reference.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BalanceHistoriesB;

import java.util.List;

public class BalanceHistoriesP extends BaseListProtocol {

	/** 账户明细列表 */
	private List<BalanceHistoriesB> balance_histories;

	public List<BalanceHistoriesB> getBalance_histories() {
		return balance_histories;
	}

	public void setBalance_histories(List<BalanceHistoriesB> balance_histories) {
		this.balance_histories = balance_histories;
	}

}
