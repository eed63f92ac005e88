/*
 * Passes a long currentId alongside one OrderIndexB bean in a single call.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.OrderIndexB;
import com.app.view.PageView;

/**
 *
 * 订单列表
 */
public interface OrderItemView extends PageView {
    public void showOrderItem(long currentId, OrderIndexB orderIndexB);
}
