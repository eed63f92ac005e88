/*
 * A PageView given a MerchantDetailP result, with onMerchantReload as its no-argument reload
 * callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.MerchantDetailP;
import com.app.view.PageView;

/**
 *
 * 注册类型详情介绍
 */
public interface MerchantDetailView extends PageView {
    public void showMerchantDetail(MerchantDetailP merchantDetailP);

    public void onMerchantReload();
}
