/*
 * Carries the minimum recharge, recharge multiple and minimum withdrawal values as three ints with
 * plain accessors, extending BaseProtocol.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class RechargeBalanceB extends BaseProtocol {


    /**
     * prepaid_balance_min_recharge : 最低充值金额
     * prepaid_balance_mul_recharge : 充值倍数
     * prepaid_balance_min_limit : 提现最低数额
     */

    private int prepaid_balance_min_limit;
    /**
     * All three limits default to 0 until set and are never checked here. Code that validates an
     * amount must read them and apply the rule itself, e.g. 150 passes a minimum of 100 and a
     * multiple of 50 because 150 >= 100 and 150 % 50 == 0.
     */
    private int prepaid_balance_min_recharge;
    private int prepaid_balance_mul_recharge;

    public void setPrepaid_balance_min_limit(int prepaid_balance_min_limit) {
        this.prepaid_balance_min_limit = prepaid_balance_min_limit;
    }

    public int getPrepaid_balance_min_limit() {
        return prepaid_balance_min_limit;
    }

    public int getPrepaid_balance_min_recharge() {
        return prepaid_balance_min_recharge;
    }

    public void setPrepaid_balance_min_recharge(int prepaid_balance_min_recharge) {
        this.prepaid_balance_min_recharge = prepaid_balance_min_recharge;
    }

    public void setPrepaid_balance_mul_recharge(int prepaid_balance_mul_recharge) {
        this.prepaid_balance_mul_recharge = prepaid_balance_mul_recharge;
    }
    public int getPrepaid_balance_mul_recharge() {
        return prepaid_balance_mul_recharge;
    }

}
