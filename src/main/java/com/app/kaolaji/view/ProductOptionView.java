/*
 * A PageView given a ProductsDetailP, and separately a pair of strings through
 * showProductOptionPair.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ProductsDetailP;
import com.app.view.PageView;

/**
 *
 * 商品属性选择条
 */
public interface ProductOptionView extends PageView {

    public void showProductOption(ProductsDetailP productsDetailP);

    public void showProductOptionPair(String first, String second);
}
