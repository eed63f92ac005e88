/*
 * A PageView with one callback that receives a WithdrawHistoriesP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.WithdrawHistoriesP;
import com.app.view.PageView;

/**
 *
 * 供应商正零售商提现列表
 */
public interface WithdrawView extends PageView{
    public void showWithdrawHistories(WithdrawHistoriesP histories);
}
