/*
 * A PageView fed two separate results, balance histories and fee types, through two independent
 * callbacks.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.BalanceHistoriesP;
import com.app.model.protocol.FeeTypesP;
import com.app.view.PageView;

public interface BalanceHistoryView extends PageView{
    public void showBalanceHistories(BalanceHistoriesP histories);
    public void showFeeTypes(FeeTypesP FeeTypes);
}
