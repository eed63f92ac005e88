/*
 * Holds an amount breakdown: three totals kept as strings, plus a list of AmountDetailB rows. Each
 * is exposed through a getter and setter that store and return values without conversion.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AmountDetailB;

import java.util.List;

public class AmountDetailP extends BaseProtocol {

	private String total_amount;// "总计¥327.60"
	/**
	 * Like total_amount, this is a string rather than a number, so callers must parse it before
	 * any arithmetic.
	 */
	private String total_member_amount;
	private String total_express_amount;
	private List<AmountDetailB> amount_detail;// "订单金额": "327.60",

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getTotal_member_amount() {
		return total_member_amount;
	}

	public void setTotal_member_amount(String total_member_amount) {
		this.total_member_amount = total_member_amount;
	}

	public String getTotal_express_amount() {
		return total_express_amount;
	}

	public void setTotal_express_amount(String total_express_amount) {
		this.total_express_amount = total_express_amount;
	}

	public List<AmountDetailB> getAmount_detail() {
		return amount_detail;
	}

	public void setAmount_detail(List<AmountDetailB> amount_detail) {
		this.amount_detail = amount_detail;
	}

}
