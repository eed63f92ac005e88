/*
 * Loads the current user's profile and a paged list of brand merchants. refreshMerchants drops the
 * stored page and requests again with clear set. loadMoreMerchants keeps the stored page, so its
 * request continues the list. merchantPage holds the last successful reply; it is used both for
 * the stop check and as the value handed to listMerchants. Only the merchant requests end the
 * loading state; loadUserInfo just shows the user or a toast.
 */
package com.app.kaolaji.presenter;

import com.app.base2.BasePresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.MerchantListView;
import com.app.model.protocol.MerchantP;
import com.app.model.protocol.UserSimpleP;
import com.app.util.CommonUtils;
import com.app.view.RequestView;

/**
 * 商家列表
 */
public class MerchantListPresenter extends BasePresenter {

    private MerchantListView view;
    private ApiController controller;

    @Override
    public RequestView getRequestView() {
        return getView();
    }

    public MerchantListPresenter(MerchantListView view) {
        this.view = view;
        controller = RemoteApi.getInstance();
    }

    public MerchantListView getView() {
        return view;
    }

    /**
     * 加载当前用户资料
     */
    public void loadUserInfo() {
        controller.refreshUserInfo(new DataCallback<UserSimpleP>() {
            @Override public void dataCallback(UserSimpleP object) {
                onResult(object);
            }

            public void onResult(UserSimpleP result) {
                if (!checkCallbackData(result, false))
                    return;
                if (result.isErrorNone()) {
                    getView().showMerchantUser(result);
                } else {
                    getView().showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * The last successful merchant reply. It is null after a refresh, and failed replies leave it
     * unchanged, so a retry asks from the same point.
     */
    private MerchantP merchantPage;

    /**
     * 刷新品牌商家列表
     */
    public void refreshMerchants() {
        merchantPage = null;
        requestMerchants(true);
    }

    /**
     * 加载更多品牌商家
     */
    public void loadMoreMerchants() {
        requestMerchants(false);
    }

    private void requestMerchants(final boolean clear) {
        // Stops once the last reply's current page has reached its total. For example, current 3
        // with total 3 shows a toast and ends loading without sending a request.
        if (!CommonUtils.isEmpty(merchantPage) &&
                merchantPage.getCurrent_page() >= merchantPage.getTotal_page()) {
            getView().showToast("已经没有啦~");
            getView().requestDataFinish();
            return;
        }

        controller.listMerchants(merchantPage, new DataCallback<MerchantP>() {
            @Override public void dataCallback(MerchantP object) {
                onResult(object);
            }

            public void onResult(MerchantP result) {
                if (checkCallbackData(result, false)) {
                    if (result.isErrorNone()) {
                        merchantPage = result;
                        // clear is true only for a refresh. The total entry count is passed along
                        // with this page's merchants.
                        getView().showMerchants(clear, result.getMerchants(), result.getTotal_entries());
                    } else {
                        getView().showToast(result.getError_reason());
                    }
                }
                getView().requestDataFinish();
            }
        });
    }
}
