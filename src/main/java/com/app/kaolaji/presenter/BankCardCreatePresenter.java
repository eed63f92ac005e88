/*
 * Sends a bank-card creation request through the shared RemoteApi instance and reports the result
 * to a BaseActionView. createBankCard marks the view as loading, builds its callback on first use
 * and reuses it on later calls, then sends the request. The callback reports success, reports any
 * error text, and always ends the loading state.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.BaseActionView;
import com.app.model.protocol.BankCardsCreateP;
import com.app.model.protocol.BankCardsP;

public class BankCardCreatePresenter extends ProtocolPresenter {

    BaseActionView view;
    /**
     * 自定义ApiController,直接调用数据层框架
     */
    private RemoteApi controller;

    public BankCardCreatePresenter(BaseActionView p_view) {
        super(p_view);
        this.view = p_view;
        controller = RemoteApi.getInstance();
    }

    /**
     * Created lazily by createBankCard and kept for the presenter's lifetime, so repeated
     * submissions share one callback object.
     */
    private DataCallback<BankCardsP> createCallback = null;

    /**
     * 创建银行卡
     *
     * @param p 银行卡创建参数
     */
    public void createBankCard(BankCardsCreateP p) {
        view.startRequestData();
        if (createCallback == null) {
            createCallback = new DataCallback<BankCardsP>() {
                @Override
                public void dataCallback(BankCardsP p) {
                    if (checkCallbackData(p, false)) {
                        if (p.isErrorNone()) {
                            view.onBaseAction();
                        }
                        // Checked apart from the success test, so one reply can trigger both
                        // onBaseAction and requestDataFail.
                        if (!TextUtils.isEmpty(p.getError_reason())) {
                            view.requestDataFail(p.getError_reason());
                        }
                    }
                    // Runs whether or not the reply passed the check, so the loading state started
                    // in createBankCard ends on every callback.
                    view.requestDataFinish();
                }
            };
        }
        controller.createBankCard(p, createCallback);
    }
}
