/*
 * View contract for a screen that only receives the category list.
 */
package com.app.kaolaji.category.view;

import com.app.model.protocol.bean.CategoryB;
import com.app.view.PageView;

import java.util.List;

public interface CategoryListView extends PageView {
    void showCategories(List<CategoryB> list);
}
