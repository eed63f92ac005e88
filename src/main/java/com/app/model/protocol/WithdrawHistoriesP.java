/*
 * Holds a withdrawal history page: a withdraw_amount string and a list of WithdrawHistoriesB
 * entries, plus the fields inherited from BaseListProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.WithdrawHistoriesB;

import java.util.List;

public class WithdrawHistoriesP extends BaseListProtocol{
    /**
     * Kept as text. Nothing here sums the listed entries into it, so it is whatever value was
     * supplied.
     */
    private String withdraw_amount;

    private List<WithdrawHistoriesB> withdraw_histories;


    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public List<WithdrawHistoriesB> getWithdraw_histories() {
        return withdraw_histories;
    }

    public void setWithdraw_histories(List<WithdrawHistoriesB> withdraw_histories) {
        this.withdraw_histories = withdraw_histories;
    }
}
