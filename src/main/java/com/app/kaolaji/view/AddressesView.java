/*
 * A PageView receiving an AddressesInfoP result through showAddressesInfo and an AddressesDetailsP
 * result through showAddressesDetails.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.AddressesDetailsP;
import com.app.model.protocol.AddressesInfoP;
import com.app.view.PageView;

/**
 *
 * 收货地址
 */
public interface AddressesView extends PageView {
    public void showAddressesInfo(AddressesInfoP addressesInfoP);
    public void showAddressesDetails(AddressesDetailsP addressesDetailsP);

}
