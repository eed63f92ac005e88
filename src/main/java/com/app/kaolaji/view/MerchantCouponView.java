/*
 * A PageView given a MerchantCouponP result, with onCouponReload as its no-argument reload
 * callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.MerchantCouponP;
import com.app.view.PageView;

/**
 *
 * 获取商家优惠券信息
 */
public interface MerchantCouponView extends PageView {

    public void showMerchantCoupon(MerchantCouponP merchantCouponP);

    public void onCouponReload();
}
