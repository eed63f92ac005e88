/*
 * Runs a product search screen with three independent flows: paged search keywords, sort options,
 * and paged product results. Keyword paging keeps the last keyword response and sends it back with
 * the next request. Product paging moves the page of a shared search-parameter object using the
 * counters of the last product response. It extends BasePresenter without a view and supplies the
 * view itself through getRequestView. Every callback ends the loading state and reports the
 * server's reason on an error code.
 */
package com.app.kaolaji.presenter;

import com.app.base2.BasePresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.SearchFilterView;
import com.app.model.protocol.KeywordP;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.SortP;
import com.app.model.protocol.bean.ProductSearchB;
import com.app.util.CommonUtils;
import com.app.view.RequestView;

public class ProductSearchPresenter extends BasePresenter {

    /**
     * The latest successful product response; its page counters drive loadMoreProducts.
     */
    private ProductsSearchP     results;
    private ProductSearchB      searchParams;
    private ApiController       apiClient;
    /**
     * The last keyword response, sent back with the next keyword request; null starts the listing
     * from the beginning.
     */
    private KeywordP            keywords;
    private SearchFilterView    view;

    @Override
    public RequestView getRequestView() {
        return getView();
    }
    public  SearchFilterView getView() {
        return this.view;
    }

    public ProductSearchPresenter(SearchFilterView view) {
        super();
        this.view = view;
        // The RemoteApi instance is used here through the ApiController type.
        apiClient = RemoteApi.getInstance();
        searchParams = new ProductSearchB();
        searchParams.setPage(1);
        searchParams.setPer_page(10);
    }

    public ProductSearchB getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(ProductSearchB searchParams) {
        this.searchParams = searchParams;
    }

    //    ========================================keywords=====================================
    public void searchKeywords() {
        // Dropping the previous response makes requestKeywords skip the last-page check and start
        // a fresh listing.
        keywords = null;
        requestKeywords(true);
    }

    public void loadMoreKeywords() {
        requestKeywords(false);
    }

    /**
     * reset is passed unchanged to showKeywords with the new list: true from searchKeywords and
     * false from loadMoreKeywords.
     */
    private void requestKeywords(final boolean reset) {
        getView().startRequestData();
        // Example: a stored response at current_page 3 of total_page 3 stops here with a toast,
        // and the loading state started above is closed before returning.
        if (!CommonUtils.isEmpty(keywords) && keywords.getCurrent_page() >= keywords.getTotal_page()) {
            getView().showToast("已经没有啦~");
            getView().requestDataFinish();
            return;
        }

        apiClient.listSearchKeywords(keywords, new DataCallback<KeywordP>() {
            @Override
            public void dataCallback(KeywordP object) {
                onResult(object);
            }
            public void onResult(KeywordP obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.isErrorNone()) {
                        keywords = obj;
                        getView().showKeywords(reset, keywords.getSearch_keywords());
                    } else {
                        getView().showToast(obj.getError_reason());
                    }
                }
                getView().requestDataFinish();
            }
        });
    }
//    =============================sort====================================================
    public void loadSortOptions() {
        // No startRequestData comes before this request, though the callback ends the loading
        // state.
        apiClient.fetchSorts(new DataCallback<SortP>() {
            @Override
            public void dataCallback(SortP object) {
                onResult(object);
            }
            public void onResult(SortP obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.isErrorNone()) {
                        getView().showSortOptions(obj.getSorts());
                    } else {
                        getView().requestDataFail(obj.getError_reason());
                    }
                }
                getView().requestDataFinish();
            }
        });
    }
//=======================================product==============================================================================
    public void searchProducts() {
        getView().startRequestData();
        // A new search restarts at page 1, discarding any page reached by loadMoreProducts.
        searchParams.setPage(1);
        requestProducts();
    }

    public void loadMoreProducts() {
        if (this.results != null) {
            // Example: current_page 2 of total_page 4 requests page 3; at the last page, or before
            // any result, only the loading state ends.
            if (this.results.getCurrent_page() < this.results.getTotal_page()) {
                searchParams.setPage(results.getCurrent_page() + 1);
                requestProducts();
            } else {
                getView().requestDataFinish();
            }
        } else {
            getView().requestDataFinish();
        }
    }

    /**
     * Shared by searchProducts and loadMoreProducts; it sends searchParams with whatever page they
     * set.
     */
    private void requestProducts() {
        apiClient.searchProducts(searchParams, new DataCallback<ProductsSearchP>() {
            @Override
            public void dataCallback(ProductsSearchP object) {
                onResult(object);
            }
            public void onResult(ProductsSearchP obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.isErrorNone()) {
                        results = obj;
                        getView().showSearchProducts(results);
                    } else {
                        getView().requestDataFail(obj.getError_reason());
                    }
                }
                getView().requestDataFinish();
            }
        });
    }

}
