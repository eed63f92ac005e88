/*
 * Loads and saves merchant details for a MerchantDetailView through RemoteApi. Each operation
 * builds its callback once and reuses it on later calls. Each callback reports success to the
 * view, passes any non-empty error reason to requestDataFail, and ends with requestDataFinish, so
 * the loading state closes on every path.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.MerchantDetailView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MerchantDetailP;

/**
 * 商户资料Presenter
 */
public class MerchantPresenter2 extends ProtocolPresenter {


    /**
     * Both callbacks are null until their method is first called and are kept for the presenter's
     * lifetime.
     */
    private DataCallback<GeneralResultP> saveCallback = null;
    private DataCallback<MerchantDetailP> detailCallback = null;

    private RemoteApi controller;

    public MerchantPresenter2(MerchantDetailView view) {
        super(view);
        this.view = view;
        controller = RemoteApi.getInstance();


    }

    MerchantDetailView view;

    public void saveMerchantDetail(MerchantDetailP dp) {
        view.startRequestData();
        if (saveCallback == null) {
            saveCallback = new DataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP obj) {
                    handleSaveResult(obj);
                }

                public void handleSaveResult(GeneralResultP result) {
                    // A reply rejected by checkCallbackData only reaches requestDataFinish. A
                    // non-empty error reason is reported even after onMerchantReload on success.
                    if (checkCallbackData(result, false)) {
                        if (result.isErrorNone()) {
                            view.onMerchantReload();
                        }
                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }

                    view.requestDataFinish();

                }
            };
        }
        controller.updateMerchant(dp, saveCallback);
    }

    public void loadMerchantDetail() {
        view.startRequestData();
        if (detailCallback == null) {
            detailCallback = new DataCallback<MerchantDetailP>() {
                @Override
                public void dataCallback(MerchantDetailP obj) {
                    handleDetailResult(obj);
                }

                public void handleDetailResult(MerchantDetailP result) {
                    if (checkCallbackData(result, false)) {
                        if (result.isErrorNone()) {
                            view.showMerchantDetail(result);
                        }
                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }
                    view.requestDataFinish();
                }
            };
        }
        // The first argument is always 0 here.
        controller.fetchMerchantDetail(0, detailCallback);
    }
}
