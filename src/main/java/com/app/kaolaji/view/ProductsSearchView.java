/*
 * A PageView with one callback that receives a ProductsSearchP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ProductsSearchP;
import com.app.view.PageView;

/**
 *
 * 获取商品列表信息
 */
public interface ProductsSearchView extends PageView {
    public void showProductsSearch(ProductsSearchP productsSearchP);
}
