/*
 * A PageView fed a PackageMealSearchP result and a FiltersP result through two independent
 * callbacks.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.FiltersP;
import com.app.model.protocol.PackageMealSearchP;
import com.app.view.PageView;

/**
 *
 * 获取套餐列表
 */
public interface PackageSearchView extends PageView {
    public void showPackageMeals(PackageMealSearchP packageMealSearchP);
    public void showFilters(FiltersP filters);
}
