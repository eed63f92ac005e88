package com.app.kaolaji.view;

import com.app.model.protocol.AddressesDetailsP;
import com.app.view.PageView;

/**
 * 收货地址详情
 */

public interface AddressDetailView extends PageView {
    /**
    * 展示地址信息
     * @param addressesDetailsP
    */
    public void showAddressDetails(AddressesDetailsP addressesDetailsP);
    /**
     * 清除缓存地址
     */
    public void clearAddress();
}
