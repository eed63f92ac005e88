/*
 * A PageView with one callback that receives a ConfirmOderP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ConfirmOderP;
import com.app.view.PageView;

/**
 *
 * 确认订单信息
 */
public interface ConfirmOrderView extends PageView {
    public void showConfirmOrder(ConfirmOderP oder);

}
