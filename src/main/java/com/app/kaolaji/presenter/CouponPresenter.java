/*
 * Claims a coupon, then reloads the coupon list for the same id. receiveCoupon sends
 * checkMerchantCoupon, and on success it chains into loadCouponList. loadCouponList starts its own
 * loading state and ends it when createMerchantCoupon replies. On an error reply, the view is told
 * to reload coupons and loading ends right there.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.MerchantCouponView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MerchantCouponP;

/**
 * 可选优惠券
 */
public class CouponPresenter extends ProtocolPresenter {

    ApiController controller;
    MerchantCouponView view;

    public CouponPresenter(MerchantCouponView view) {
        super(view);
        this.view = view;
        this.controller = RemoteApi.getInstance();
    }

    /**
     * 领取优惠券
     *
     * @param customId 优惠券ID
     */
    public void receiveCoupon(final int customId) {
        view.startRequestData();
        controller.checkMerchantCoupon(customId, new DataCallback<GeneralResultP>() {
            @Override public void dataCallback(GeneralResultP object) {
                onResult(object);
            }

            public void onResult(GeneralResultP result) {
                super.dataCallback(result);
                // If the check rejects the reply, the loading state is ended before returning.
                if (!checkCallbackData(result, false)) {
                    view.requestDataFinish();
                    return;
                }

                // Loading is left open on this branch; loadCouponList restarts it and finishes it
                // from its own callback.
                if (result.isErrorNone()) {
                    loadCouponList(customId);
                } else {
                    view.onCouponReload();
                    view.requestDataFinish();
                }
            }
        });
    }

    /**
     * 获取优惠券列表
     *
     * @param customId 品牌ID
     */
    public void loadCouponList(int customId) {
        view.startRequestData();
        controller.createMerchantCoupon(customId, new DataCallback<MerchantCouponP>() {
            @Override public void dataCallback(MerchantCouponP object) {
                onResult(object);
            }

            public void onResult(MerchantCouponP result) {
                super.dataCallback(result);
                if (checkCallbackData(result, false)) {
                    if (result.isErrorNone()) {
                        view.showMerchantCoupon(result);
                    } else {
                        // A reply that passes the check but carries an error only shows its reason
                        // as a toast. showMerchantCoupon is not called, so the displayed coupons
                        // stay as they were.
                        view.showToast(result.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
