/*
 * A PageView that can be fed a product piece by piece: a ProductB bean, a name string, an int id
 * or a ProductsDetailP. It also has a reload callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.bean.ProductB;
import com.app.view.PageView;

/**
 *
 * 获取商品详情信息
 */
public interface ProductDetailView extends PageView {
    public void showProduct(ProductB productB);
    public void showProductName(String name);
    public void showProductId(int id);
    public void showProductDetails(ProductsDetailP productsDetailP);
    public void onProductReload();
}
