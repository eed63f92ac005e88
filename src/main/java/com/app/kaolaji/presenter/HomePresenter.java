/*
 * Loads the home screen's banners and product listing for a BannerView through RemoteApi.
 * loadBanners passes a successful BannerP to showBanners or toasts its error, without touching the
 * loading state. refresh and loadMore both go through loadAllProducts, so both send the same
 * fetchHomeProducts request. That method marks loading, shows the products on success, toasts any
 * error text and ends loading.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.BasePresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.BannerView;
import com.app.model.protocol.BannerP;
import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.bean.AllProductsB;
import com.app.view.RequestView;

public class HomePresenter extends BasePresenter {

    @Override
    public RequestView getRequestView() {
        // The base class gets its request view here, which is the BannerView passed to the
        // constructor.
        return getView();
    }

    /**
     * 自定义view接口 ,通过构造方法传递进来
     */
    private BannerView view;

    /**
     * 自定义ApiController,直接调用数据层框架
     */
    private ApiController controller;

    private ProductsDetailP productsDetail;

    public HomePresenter(BannerView p_view) {
        super();
        this.view = p_view;
        controller = RemoteApi.getInstance();
    }

    public BannerView getView() {
        return view;
    }

    public void loadBanners(){
        controller.fetchBanners(new DataCallback<BannerP>(){
            @Override
            public void dataCallback(BannerP p) {
                // Unlike loadAllProducts, this path never calls startRequestData or
                // requestDataFinish.
                if(checkCallbackData(p,false)){
                    if(p.isErrorNone()){
                        getView().showBanners(p);
                    }else{
                        getView().showToast(p.getError_reason());
                    }
                }

            }
        });
    }

    private void loadAllProducts(final boolean isRefresh) {
        getView().startRequestData();
        controller.fetchHomeProducts(new DataCallback<AllProductsB>() {
            @Override
            public void dataCallback(AllProductsB products) {
                if (checkCallbackData(products, false)) {
                    if (products.isErrorNone()) {
                        view.showAllProducts(products);
                    }
                    // Checked apart from the success test, so one reply may both show products and
                    // toast its reason.
                    if (!TextUtils.isEmpty(products.getError_reason())) {
                        getView().showToast(products.getError_reason());
                    }
                }
                // Ends loading even when the reply fails the check.
                getView().requestDataFinish();
            }
        });
    }

    public void refresh(){
        productsDetail = null;
        loadAllProducts(true);
    }

    public void loadMore(){
        loadAllProducts(false);
    }
}
