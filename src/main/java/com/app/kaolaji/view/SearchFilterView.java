/*
 * A RequestView with a separate callback for each of four inputs: a whole SimpleForm, a
 * ProductsSearchP result, SortB options, and KeywordB lists with an isLoadMore flag.
 */
package com.app.kaolaji.view;

import com.app.form.SimpleForm;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.KeywordB;
import com.app.model.protocol.bean.SortB;
import com.app.view.RequestView;

import java.util.List;

public interface SearchFilterView extends RequestView {
    public void showFilterForm(SimpleForm form);

    public void showSearchProducts(ProductsSearchP productsSearchP);

    public void showSortOptions(List<SortB> lists);

    public void showKeywords(boolean isLoadMore, List<KeywordB> lists);
}
