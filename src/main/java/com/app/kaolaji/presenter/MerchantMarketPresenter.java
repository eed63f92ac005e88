/*
 * Drives a merchant market search screen: it loads categories and search keywords, runs paged
 * product searches with one reusable search-parameter object, and adds a product to the merchant's
 * list. Product searches share requestProducts, which keeps the latest response in results.
 * loadMoreProducts reads the page counters from that response to pick the next page, while
 * searchProducts starts over at page 1. Each callback ends the view's loading state and reports
 * the server's reason on an error code.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.SearchResultView;
import com.app.model.protocol.CategoryP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.KeywordP;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.ProductSearchB;
import com.app.util.CommonUtils;

public class MerchantMarketPresenter extends ProtocolPresenter {

	/**
	 * The last keyword response. It is null until the first successful loadKeywords and is passed
	 * back to the server on the next call.
	 */
	private KeywordP        keywords;
	private SearchResultView view;
	/**
	 * The latest successful product search response, the source of the page counters used by
	 * loadMoreProducts.
	 */
	private ProductsSearchP  results;
	private ApiController    apiClient;
	private ProductSearchB   searchParams;

	public MerchantMarketPresenter(SearchResultView view) {
    super(view);
		this.view = view;
		apiClient = ControllerHub.getDataManager();
		searchParams = new ProductSearchB();
		// Every search sent from this presenter carries this click source and starts at page 1
		// with 10 items per page.
		searchParams.setClick_from("merchant_market");
		searchParams.setPage(1);
		searchParams.setPer_page(10);
	}

	public ProductSearchB getSearchParams() {
		return searchParams;
	}

	public void setSearchParams(ProductSearchB searchParams) {
		this.searchParams = searchParams;
	}

	/**
	 * 加载分类
	 */
	public void loadCategories() {
		view.startRequestData();
		apiClient.fetchCategories(new DataCallback<CategoryP>() {
			@Override
			public void dataCallback(CategoryP object) {
				onResult(object);
			}

			public void onResult(CategoryP obj) {
				view.requestDataFinish();
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
						view.showCategories(obj.getCategories());
					} else {
						view.showToast(obj.getError_reason());
					}
				}
				view.requestDataFinish();
			}
		});
	}

	public void loadKeywords() {
		view.startRequestData();
		apiClient.listSearchKeywords(keywords, new DataCallback<KeywordP>() {
			@Override public void dataCallback(KeywordP object) {
				onResult(object);
			}

			public void onResult(KeywordP obj) {
				view.requestDataFinish();
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
						// The previous keyword list is emptied before the reference is replaced,
						// and only when CommonUtils.isEmpty does not report the old response as
						// empty.
						if (!CommonUtils.isEmpty(keywords)) keywords.getSearch_keywords().clear();
						keywords = obj;
						view.showKeywordList(keywords.getSearch_keywords());
					} else {
						view.showToast(obj.getError_reason());
					}
				}
			}
		});
	}

	/**
	 * 关键词搜索
	 */
	public void searchProducts() {
		view.startRequestData();
		// A new search restarts at page 1, discarding any page reached by loadMoreProducts.
		searchParams.setPage(1);
		requestProducts();
	}

	public void loadMoreProducts() {
		if (this.results != null) {
			// Example: current_page 2 and total_page 5 request page 3; at current_page 5 nothing
			// is sent and only the loading state is closed.
			if (this.results.getCurrent_page() < this.results.getTotal_page()) {
				this.searchParams.setPage(results.getCurrent_page() + 1);
				// Unlike searchProducts, no startRequestData is sent before this request.
				requestProducts();
			} else {
				view.requestDataFinish();
			}
		} else {
			// Before any successful search there are no page counters, so no request is made.
			view.requestDataFinish();
		}
	}

	private void requestProducts() {
		apiClient.searchProducts(searchParams, new DataCallback<ProductsSearchP>() {
			@Override public void dataCallback(ProductsSearchP object) {
				onResult(object);
			}

			public void onResult(ProductsSearchP obj) {
				view.requestDataFinish();
				if (checkCallbackData(obj, false)) {
					if (obj.isErrorNone()) {
						results = obj;
						view.showSearchResult(results);
					} else {
						view.requestDataFail(obj.getError_reason());
					}
				}
				view.requestDataFinish();
			}
		});
	}

	public void addMerchantProduct(final String productId) {
		view.startRequestData();
		apiClient.addMerchantProduct(productId, new DataCallback<GeneralResultP>() {
			@Override public void dataCallback(GeneralResultP object) {
				onResult(object);
			}

			public void onResult(GeneralResultP obj) {
				super.dataCallback(obj);
				view.requestDataFinish();
				if (checkCallbackData(obj, false)) {
					// Integer.parseInt throws NumberFormatException if productId is not a decimal
					// integer, so only a numeric id reaches the view.
					if (obj.isErrorNone()) {
						// The added product is marked as chosen in the view.
						view.showResultCount(Integer.parseInt(productId));
					} else {
						view.requestDataFail(obj.getError_reason());
					}
				}
				view.requestDataFinish();
			}
		});
	}
}
