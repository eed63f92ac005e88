/*
 * showProductSpecChoice passes a name, the same ProductsDetailP type that showProductSpec
 * receives, and an int currentChoice.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ProductsDetailP;
import com.app.view.PageView;

/**
 *
 * 商品属性选择条
 */
public interface ProductSpecView extends PageView {

    public void showProductSpec(ProductsDetailP productsDetailP);

    public void showProductSpecChoice(String name, ProductsDetailP productsDetailP, int currentChoice);
}
