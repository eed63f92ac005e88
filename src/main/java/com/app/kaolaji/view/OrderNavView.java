/*
 * A PageView with one callback that receives an OrderNavP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.OrderNavP;
import com.app.view.PageView;

/**
 *
 * 根据订单ID获取订单导航条/状态
 */
public interface OrderNavView extends PageView {
    public void showOrderNavState(OrderNavP orderNavP);
}
