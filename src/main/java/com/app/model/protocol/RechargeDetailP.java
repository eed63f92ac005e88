/*
 * Holds a page of prepaid balance history entries as a list of RechargeDetailB, with the remaining
 * list-response fields inherited from BaseListProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RechargeDetailB;

import java.util.List;

public class RechargeDetailP extends BaseListProtocol {
    /**
     * Stays null until set; the snake_case name is kept as is in both accessors.
     */
    private List<RechargeDetailB> prepaid_balance_histories;

    public List<RechargeDetailB> getPrepaid_balance_histories() {
        return prepaid_balance_histories;
    }

    public void setPrepaid_balance_histories(List<RechargeDetailB> prepaid_balance_histories) {
        this.prepaid_balance_histories = prepaid_balance_histories;
    }
}
