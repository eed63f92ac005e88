/*
 * Handles bank card binding, withdraw instructions and the card list for a BankCardView through
 * RemoteApi. Each public method calls startRequestData, and each reply handler calls
 * requestDataFinish, either first or after its checks, so the loading state ends on every reply
 * path. Replies pass the inherited checkCallbackData before isErrorNone chooses between the
 * success view method and an error message.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.BankCardView;
import com.app.model.protocol.BankCardsP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SimpleResultP;

/**
 * 银行卡绑定Presenter
 */
public class BankCardPresenter extends ProtocolPresenter {


    /**
     * Null until the first bindBankCard call, then reused by every later call.
     */
    private DataCallback<GeneralResultP> bindCardCallback = null;

    BankCardView view;

    private RemoteApi controller;

    public BankCardPresenter(BankCardView view) {
        super(view);
        this.view = view;
        controller = RemoteApi.getInstance();


    }

    /**
     * The three arguments go to applyWithdraw in this order: idCard, userName, bankName.
     */
    public void bindBankCard(String idCard, String userName, String bankName) {
        view.startRequestData();
        if (bindCardCallback == null) {
            bindCardCallback = new DataCallback<GeneralResultP>() {

                @Override
                public void dataCallback(GeneralResultP object) {
                    handleBindResult(object);
                }

                public void handleBindResult(GeneralResultP result) {

                    if (checkCallbackData(result, false)) {
                        // Success triggers onCardReload, and any non-empty error reason is then
                        // reported whether or not the call succeeded; a reply rejected by
                        // checkCallbackData skips both.
                        if (result.isErrorNone()) {
                            view.onCardReload();
                        }
                        if (!TextUtils.isEmpty(result.getError_reason()))
                            view.requestDataFail(result.getError_reason());
                    }
                    view.requestDataFinish();
                }
            };
        }
        controller.applyWithdraw(idCard, userName, bankName,
                bindCardCallback);
    }

    /**
     * A successful reply's instructions go to showCardNames; a failed reply shows its error reason
     * as a toast.
     */
    public void loadInstructions() {
        view.startRequestData();
        controller.fetchWithdrawInstructions(new DataCallback<SimpleResultP>() {
            @Override
            public void dataCallback(SimpleResultP obj) {
                super.dataCallback(obj);
                handleInstructions(obj);
            }

            public void handleInstructions(SimpleResultP result) {
                view.requestDataFinish();
                if (!checkCallbackData(result, true))
                    return;
                // 4.错误处理，包括错误码
                if (result.isErrorNone()) {
                    view.showCardNames(result.getInstructions());
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    public void loadBankCards() {
        view.startRequestData();
        controller
                .listBankCards(null, new DataCallback<BankCardsP>() {
                    @Override
                    public void dataCallback(BankCardsP obj) {
                        super.dataCallback(obj);
                        handleBankCards(obj);
                    }

                    public void handleBankCards(BankCardsP result) {
                        view.requestDataFinish();
                        if (!checkCallbackData(result, true))
                            return;
                        // 4.错误处理，包括错误码
                        if (result.isErrorNone()) {
                            view.showBankCards(result.getBanks());
                        } else {
                            view.showToast(result.getError_reason());
                        }
                    }
                });
    }
}
