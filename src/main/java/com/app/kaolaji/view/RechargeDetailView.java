/*
 * A PageView with one callback that receives a RechargeDetailP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.RechargeDetailP;
import com.app.view.PageView;

/**
 *
 * 充值详情
 */
public interface RechargeDetailView extends PageView {
    public void showRechargeDetail(RechargeDetailP detail);
}
