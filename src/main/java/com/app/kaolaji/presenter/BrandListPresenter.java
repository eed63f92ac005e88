/*
 * Pages through a brand list for a BrandListView, using the last page reply as the position for
 * the next request. refresh clears the stored page so the request starts over, while loadMore
 * passes the stored page on. Both stop early with a toast once the current page has reached the
 * total page. Each successful reply replaces the stored page and is shown along with a flag saying
 * whether this was a refresh.
 */
package com.app.kaolaji.presenter;

import com.app.base2.BasePresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.BrandListView;
import com.app.model.protocol.BrandsP;
import com.app.util.CommonUtils;
import com.app.view.RequestView;

public class BrandListPresenter extends BasePresenter {

    /**
     * Passed as the list type to listBrands.
     */
    public final static String LIST = "list";
    public final static String TOP = "top";



    @Override
    public RequestView getRequestView() {
        return getView();
    }

    /**
     * 自定义view接口 ,通过构造方法传递进来
     */
    private BrandListView view;

    /**
     * 自定义ApiController,直接调用数据层框架
     */
    private ApiController controller;

    /**
     * Last successful page reply: null before the first load and right after refresh, and handed
     * to listBrands as the paging position.
     */
    private BrandsP brands;

    public BrandListPresenter(BrandListView p_view) {
        super();
        this.view = p_view;
        controller = RemoteApi.getInstance();
    }

    public BrandListView getView() {
        return view;
    }

    public void refresh(){
        brands = null;
        loadBrands(true);
    }

    public void loadMore(){
        loadBrands(false);
    }

    private void loadBrands(final boolean isRefresh) {
        getView().startRequestData();
        // With current_page 3 and total_page 3 the list is done, so a toast is shown, loading ends
        // at once and no request is sent.
        if (!CommonUtils.isEmpty(brands) && brands.getCurrent_page()>=brands.getTotal_page()) {
            getView().showToast("已经没有啦~");
            getView().requestDataFinish();
            return;
        }
        // Requests pages of 20 brands, continuing from the stored page.
        controller.listBrands(LIST, 20, brands, new DataCallback<BrandsP>() {
            @Override
            public void dataCallback(BrandsP p) {
                if (checkCallbackData(p, false)) {
                    if(p.isErrorNone()){
                        brands = p;
                        getView().showBrands(isRefresh,p.getBrands());
                    }else{
                        getView().showToast(p.getError_reason());
                    }

                }
                getView().requestDataFinish();
            }
        });
    }
}
