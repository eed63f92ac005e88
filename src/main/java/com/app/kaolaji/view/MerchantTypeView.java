/*
 * A RequestView given a MerchantTypeP result, with onTypeReload as its no-argument reload
 * callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.MerchantTypeP;
import com.app.view.RequestView;

/**
 *
 * 获取商户注册类型列表
 */
public interface MerchantTypeView extends RequestView {
    public void showMerchantType(MerchantTypeP merchantType);

    public void onTypeReload();
}
