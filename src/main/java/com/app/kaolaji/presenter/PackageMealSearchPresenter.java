/*
 * Searches package meals with one object that serves as both the request parameters and the last
 * response. After each successful search the response replaces searchParams and gets per_page
 * reset to 10. Its current_page and total_page then drive loadMore, and it becomes the parameters
 * of the next request. Filter options are fetched separately and shown on their own.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.PackageSearchView;
import com.app.model.protocol.FiltersP;
import com.app.model.protocol.PackageMealSearchP;

public class PackageMealSearchPresenter extends ProtocolPresenter {


	private PackageMealSearchP searchParams;
	private RemoteApi          dataManager;
	private PackageSearchView  view;

	public PackageMealSearchPresenter(PackageSearchView view) {
		super(view);
		this.view = view;
		dataManager = RemoteApi.getInstance();
		// Initial parameters are the first page, 10 items per page, type 0 and category id 0.
		searchParams = new PackageMealSearchP();
		searchParams.setPage(1);
		searchParams.setPer_page(10);
		searchParams.setType(0);
		searchParams.setProduct_package_category_id(0);
	}

	public PackageMealSearchP getSearchParams() {
		return searchParams;
	}

	public void setSearchParams(PackageMealSearchP searchParams) {
		this.searchParams = searchParams;
	}

	public void loadFilters() {
		getRequestView().startRequestData();
		dataManager.fetchPackageFilters(new DataCallback<FiltersP>() {
			@Override
			public void dataCallback(FiltersP object) {
				onResult(object);
			}

			public void onResult(FiltersP object) {
				if (checkCallbackData(object, false)) {
					if (object.isErrorNone()) {
						view.showFilters(object);
					} else {
						getRequestView().requestDataFail(object.getError_reason());
					}
				}
				getRequestView().requestDataFinish();
			}
		});
	}

	public void resetAndSearch() {
		// Restarts at page 1 but keeps the rest of the current parameters, including values copied
		// in from the last response.
		searchParams.setPage(1);
		search();
	}

	public void loadMore() {
		if (this.searchParams != null) {
			if (this.searchParams.getCurrent_page() < this.searchParams.getTotal_page()) {
				// Example: a response with current_page 1 and total_page 3 makes the next request
				// ask for page 2.
				this.searchParams.setPage(this.searchParams.getCurrent_page() + 1);
				search();
			} else {
				// On the last page a toast is shown and no request is sent.
				getRequestView().showToast("已经没有啦~");
				view.requestDataFinish();
			}
		} else {
			view.requestDataFinish();
		}
	}

	private void search() {
		dataManager.searchPackageMeals(searchParams,
		                               new DataCallback<PackageMealSearchP>() {
			                               @Override
			                               public void dataCallback(PackageMealSearchP object) {
				                               onResult(object);
			                               }

			                               public void onResult(PackageMealSearchP object) {
				                               if (checkCallbackData(object, false)) {
					                               if (object.isErrorNone()) {
						                                   // The response object becomes the parameters for
						                                   // later requests, so values set on the earlier
						                                   // object no longer apply unless the response carries
						                                   // them.
						                                   searchParams = object;
							                               // per_page is set again on the new object so the
							                               // next page keeps 10 items.
							                               searchParams.setPer_page(10);
						                                   view.showPackageMeals(object);
					                               } else {
						                               view.requestDataFail(object.getError_reason());
					                               }
				                               }
				                               view.requestDataFinish();
			                               }
		                               });
	}
}
