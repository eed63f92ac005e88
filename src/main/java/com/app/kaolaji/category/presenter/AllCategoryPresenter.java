/*
 * Loads the category list and pages of products for AllCategoryView, and keeps the search filters
 * and the last successful product page. The view edits filters through getSearchParam, while this
 * class sets the page number: reloadFirstPage resets it, and loadNextPage derives it from
 * lastResult. Each request ends with requestDataFinish on the view, whether it succeeds or fails.
 */
package com.app.kaolaji.category.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.category.view.AllCategoryView;
import com.app.model.protocol.CategoryP;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.ProductSearchB;

public class AllCategoryPresenter extends ProtocolPresenter {
    private AllCategoryView view;
    private RemoteApi dataController;
    private ProductSearchB searchParam;
    private ProductsSearchP lastResult;

    public AllCategoryPresenter(AllCategoryView allCategoryView) {
        super(allCategoryView);
        view = allCategoryView;
        dataController = RemoteApi.getInstance();

        // Searches start at page 1 with 10 products per page.
        searchParam = new ProductSearchB();
        searchParam.setPage(1);
        searchParam.setPer_page(10);
    }

    /**
     * Returns the live object rather than a copy, so the activity's changes apply to the next
     * request.
     */
    public ProductSearchB getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(ProductSearchB searchParam) {
        this.searchParam = searchParam;
    }

    public void loadCategories() {
        view.startRequestData();
        dataController.fetchCategories(new DataCallback() {
            @Override
            public void dataCallback(Object responseData) {
                handleCategoryResult((CategoryP) responseData);
            }

            public void handleCategoryResult(CategoryP p) {
                // When checkCallbackData returns false nothing is shown, but requestDataFinish
                // still runs so the view can stop its indicators.
                if (AllCategoryPresenter.super.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        view.showCategories(p.getCategories());
                    } else {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void reloadFirstPage() {
        searchParam.setPage(1);
        loadProducts();
    }

    /**
     * The next page is one past the last successful page: at current 2 of 5 it requests page 3. At
     * 5 of 5, or before any result has arrived, nothing is requested and only requestDataFinish is
     * called, which stops load-more.
     */
    public void loadNextPage() {
        if (lastResult != null) {
            if (lastResult.getCurrent_page() < lastResult.getTotal_page()) {
                searchParam.setPage(lastResult.getCurrent_page() + 1);
                loadProducts();
            } else {
                view.requestDataFinish();
            }
        } else {
            view.requestDataFinish();
        }
    }

    private void loadProducts() {
        dataController.searchProducts(searchParam, new DataCallback() {
            @Override
            public void dataCallback(Object responseData) {
                handleProductsResult((ProductsSearchP) responseData);
            }

            public void handleProductsResult(ProductsSearchP p) {
                if (AllCategoryPresenter.super.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        // Only successful responses update lastResult, so after a failure
                        // loadNextPage still counts from the earlier page.
                        lastResult = p;
                        view.showProducts(p);
                    } else {
                        view.requestDataFail(p.getError_reason());
                    }
                }

                view.requestDataFinish();
            }
        });
    }
}
