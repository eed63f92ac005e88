/*
 * Loads the user's address list, sends an address id through setDefaultAddress and shows the
 * returned address details, and sets the package address by id. Each operation builds its callback
 * on first use and keeps it in a field, so later calls reuse the same instance. Every callback
 * ends the loading state whether or not checkCallbackData accepts the reply. When the check does
 * accept it, a non-empty error reason is reported through requestDataFail independently of the
 * isErrorNone result.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.AddressesView;
import com.app.model.protocol.AddressesDetailsP;
import com.app.model.protocol.AddressesInfoP;
import com.app.model.protocol.GeneralResultP;

/**
 * 收货地址
 */
public class AddressesPresenter extends ProtocolPresenter {

    AddressesView view;
    private RemoteApi controller;
    /**
     * Null until loadAddresses first runs. The same instance then serves every later call, which
     * works because it captures only the presenter's view and no per-call data.
     */
    private DataCallback<AddressesInfoP> addressesInfoCallback = null;
    private DataCallback<AddressesDetailsP> addressDetailsCallback = null;
    private DataCallback<GeneralResultP> generalResultCallback = null;

    public AddressesPresenter(AddressesView view) {
        super(view);
        this.view = view;
        this.controller = RemoteApi.getInstance();
    }

    public void loadAddresses() {
        view.startRequestData();
        if (addressesInfoCallback == null) {
            addressesInfoCallback = new DataCallback<AddressesInfoP>() {
                @Override public void dataCallback(AddressesInfoP object) {
                    onResult(object);
                }

                public void onResult(AddressesInfoP result) {
                    // A reply that passes the check can both show the list (when isErrorNone
                    // holds) and report an error reason (if one is set). The two branches do not
                    // exclude each other.
                    if (checkCallbackData(result, false)) {
                        if (result.isErrorNone()) {
                            view.showAddressesInfo(result);
                        }

                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }
                    // This runs for every reply, including ones the check rejects, so each
                    // startRequestData gets its finish once the callback fires.
                    view.requestDataFinish();
                }
            };
        }
        controller.listAddresses(addressesInfoCallback);
    }

    public void loadAddressDetails(int addressId) {
        view.startRequestData();
        if (addressDetailsCallback == null) {
            addressDetailsCallback = new DataCallback<AddressesDetailsP>() {
                @Override public void dataCallback(AddressesDetailsP object) {
                    onResult(object);
                }

                public void onResult(AddressesDetailsP result) {
                    if (checkCallbackData(result, false)) {
                        if (result.isErrorNone()) {
                            view.showAddressesDetails(result);
                        }

                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }
                    view.requestDataFinish();
                }
            };
        }
        // The id goes to setDefaultAddress, and the reply is shown as address details through the
        // callback above.
        controller.setDefaultAddress(addressId, addressDetailsCallback);
    }

    public void setPackageAddress(int addressId) {
        view.startRequestData();
        if (generalResultCallback == null) {
            generalResultCallback = new DataCallback<GeneralResultP>() {
                @Override public void dataCallback(GeneralResultP object) {
                    onResult(object);
                }

                // The reason the server gives is shown to the view; the screen closes after the call.
                public void onResult(GeneralResultP result) {
                    if (checkCallbackData(result, false)) {
                        result.isErrorNone();

                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }
                    // Loading ends whatever the outcome, the same as in the other two callbacks.
                    view.requestDataFinish();
                }
            };

        }
        controller.setPackageAddress(addressId, generalResultCallback);
    }
}
