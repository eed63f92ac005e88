/*
 * Fetches the category list on each loadCategories call and hands it to CategoryListView, or
 * passes the server's error reason on failure.
 */
package com.app.kaolaji.category.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.category.view.CategoryListView;
import com.app.model.protocol.CategoryP;

public class CategoryListPresenter extends ProtocolPresenter {
    private CategoryListView view;
    private RemoteApi dataController;
    public CategoryListPresenter(CategoryListView categoryView) {
        super(categoryView);
        view = categoryView;
        dataController = RemoteApi.getInstance();
    }

    /**
     * startRequestData comes first, and requestDataFinish always closes the request, even when
     * checkCallbackData returns false, so the view's loading state is ended either way.
     */
    public void loadCategories() {
        view.startRequestData();
        dataController.fetchCategories(new DataCallback() {
            @Override
            public void dataCallback(Object responseData) {
                handleCategoryResult((CategoryP) responseData);
            }

            public void handleCategoryResult(CategoryP p) {
                if (CategoryListPresenter.super.checkCallbackData(p, false)) {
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
}
