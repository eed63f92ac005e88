/*
 * A PageView receiving a RechargeBalanceB bean and, through a separate callback, a GeneralResultP
 * result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.RechargeBalanceB;
import com.app.view.PageView;

public interface RechargeView extends PageView {

    public void showRechargeBalance(RechargeBalanceB b);
    public void showGeneralResult(GeneralResultP generalResultP);


}
