/*
 * A PageView receiving an OrderIndexP result and, through a separate callback, a plain message
 * string.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.OrderIndexP;
import com.app.view.PageView;

/**
 *
 * 状态改变确认
 */
public interface OrderIndexStatusView extends PageView{
    public void showOrderIndexStatus(OrderIndexP orderIndexP);
    public void showOrderIndexMessage(String message);
}
