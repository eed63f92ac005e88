/*
 * A RequestView receiving BrandsB lists with an isLoadMore flag. How the flag is handled is left
 * to the implementer.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.BrandsB;
import com.app.view.RequestView;

import java.util.List;

/**
 *
 * 获取商品关联的品牌列表
 */
public interface BrandListView extends RequestView {
    public void showBrands(boolean isLoadMore, List<BrandsB> lists);
}
