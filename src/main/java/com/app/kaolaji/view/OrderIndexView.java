/*
 * A PageView given an OrderIndexP result, with onIndexReload as its reload callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.OrderIndexP;
import com.app.view.PageView;

/**
 *
 * 获取订单列表
 */
public interface OrderIndexView extends PageView{
    public void showOrderIndex(OrderIndexP orderIndexP);
    public void onIndexReload();

}
