/*
 * View contract for a screen showing sort options and paged product results from
 * CategoryGoodsPresenter.
 */
package com.app.kaolaji.category.view;

import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.SortB;
import com.app.view.PageView;

import java.util.List;

public interface CategoryGoodsView extends PageView{
    void showSorts(List<SortB> sortList);

    void showProducts(ProductsSearchP data);
}
