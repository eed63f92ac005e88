/*
 * Runs a paged product search driven by one mutable ProductSearchB. The constructor sets page 1
 * and 10 per page, setDiscountLevel changes the filter, refresh goes back to page 1, and loadMore
 * asks for the page after the last successful reply. Each successful reply is stored in
 * searchResult, which both loadMore and isFirstPage read.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.ProductsSearchView;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.ProductSearchB;
import com.app.model.protocol.bean.SaleProductsB;

/**
 * 商品搜索
 */
public class ProductsSearchPresenter extends ProtocolPresenter {

    private ApiController controller;
    private ProductsSearchView view;
    private ProductSearchB searchParams;
    private DataCallback<SaleProductsB> productCallback;
    private boolean firstPage = true;
    private boolean hasMore;
    private ProductsSearchP searchResult;
    private SaleProductsB saleProducts;
    public ProductsSearchPresenter(ProductsSearchView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
        searchParams = new ProductSearchB();
        searchParams.setPage(1);
        searchParams.setPer_page(10);
    }

    public void setDiscountLevel(int discountLevel) {
        searchParams.setDiscount_level(discountLevel);
    }

    public void refresh() {
        searchParams.setPage(1);
        requestProducts();
    }

    /**
     * This reads searchResult, which stays null until a request succeeds, so call it only after
     * one has succeeded.
     */
    public boolean isFirstPage() {
        return searchResult.getCurrent_page() == 1;
    }

    /**
     * 加载更多商品
     */
    public void loadMore() {
        if (searchResult != null) {
            // For example, current page 2 of total 5 requests page 3. At 5 of 5, or before any
            // success, the method only ends the loading state.
            if (searchResult.getCurrent_page() < searchResult.getTotal_page()) {
                searchParams.setPage(searchResult.getCurrent_page() + 1);
                requestProducts();
            } else {
                view.requestDataFinish();
            }
        } else {
            view.requestDataFinish();
        }
    }

    private void requestProducts() {

        controller.searchProducts(searchParams, new DataCallback<ProductsSearchP>() {
            @Override public void dataCallback(ProductsSearchP object) {
                onResult(object);
            }

            public void onResult(ProductsSearchP response) {
                if (checkCallbackData(response, false)) {
                    if (response.isErrorNone()) {
                        // A failed reply keeps the previous searchResult, so the next loadMore
                        // computes the same page again.
                        searchResult = response;
                        view.showProductsSearch(response);
                    } else {
                        view.requestDataFail(response.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
