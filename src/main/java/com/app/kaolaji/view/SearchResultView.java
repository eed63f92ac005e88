/*
 * A PageView receiving a ProductsSearchP result, an int result count, CategoryB lists and KeywordB
 * lists, each through its own callback. Unlike SearchFilterView, no isLoadMore flag comes with the
 * keywords.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.CategoryB;
import com.app.model.protocol.bean.KeywordB;
import com.app.view.PageView;

import java.util.List;

public interface SearchResultView extends PageView {
    public void showSearchResult(ProductsSearchP productsSearchP);
    public void showResultCount(int num);
    public void showCategories(List<CategoryB> categoryBS);
    public void showKeywordList(List<KeywordB> keywordBS);
}
