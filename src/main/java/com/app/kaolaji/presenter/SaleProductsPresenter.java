/*
 * Loads a paged list of floor products through one callback created on first use. refresh asks for
 * the given page with no previous result. loadMore sends the last successful result along with the
 * caller's page, and only while that result is not yet on its last page. The callback stores each
 * successful result in saleProducts, shows it, and ends the loading state after every response.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.SaleProductsView;
import com.app.model.protocol.bean.SaleProductsB;

/**
 * 文件描述：待售商品
 */
public class SaleProductsPresenter  extends ProtocolPresenter {

    private ApiController           apiClient;
    private SaleProductsView        view;
    private DataCallback<SaleProductsB> callback;
    private SaleProductsB           saleProducts;

    public SaleProductsPresenter(SaleProductsView view) {
        super(view);
        this.view = view;
        apiClient = ControllerHub.getDataManager();
    }

    public void refresh(int page) {
        initCallback();
        apiClient.listFloorProducts(page,(SaleProductsB) null,callback);
    }

    /**
     * Needs a successful load first: saleProducts is null until then, and this call would throw
     * NullPointerException.
     */
    public boolean isFirstPage() {
        return saleProducts.getCurrent_page() == 1;
    }

    public void loadMore(int page) {
        initCallback();
        if (this.saleProducts != null) {
            // Example: a stored result at current_page 2 of total_page 2 sends nothing and only
            // ends loading. The page requested is the caller's and is not derived from the stored
            // counters.
            if (this.saleProducts.getCurrent_page()< this.saleProducts.getTotal_page()) {
                apiClient.listFloorProducts(page, this.saleProducts, callback);
            } else {
                view.requestDataFinish();
            }
        } else {
            view.requestDataFinish();
        }
    }
    private void initCallback() {
        if (callback == null) {
            callback = new DataCallback<SaleProductsB>() {
                @Override
                public void dataCallback(SaleProductsB object) {
                    onResult(object);
                }
                public void onResult(SaleProductsB obj) {
                    if (checkCallbackData(obj,false)) {
                        if (obj.isErrorNone()) {
                            saleProducts = obj;
                            view.showSaleProducts(obj);
                        } else {
                            view.requestDataFail(obj.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
    }
}
