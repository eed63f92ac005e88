/*
 * A PageView with one callback that receives a SaleProductsB bean.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.SaleProductsB;
import com.app.view.PageView;

/**
 *
 * 获取产品线列表
 */
public interface SaleProductsView extends PageView{
    public void showSaleProducts(SaleProductsB p);
}
