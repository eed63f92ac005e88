/*
 * View contract for a screen showing categories and paged product search results from
 * AllCategoryPresenter.
 */
package com.app.kaolaji.category.view;

import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.CategoryB;
import com.app.view.PageView;

import java.util.List;

public interface AllCategoryView extends PageView {
    void showCategories(List<CategoryB> list);

    void showProducts(ProductsSearchP data);
}
