/*
 * Loads withdraw history pages for a WithdrawView through RemoteApi. refreshHistory creates the
 * shared callback and requests with no page, and loadMoreHistory sends the last stored page as the
 * request. The callback stores each successful reply as historyPage before showing it. loading is
 * set true by refreshHistory and false by loadMoreHistory, and isLoading exposes it.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.WithdrawView;
import com.app.model.protocol.WithdrawHistoriesP;

/**
 * 账户余额提现历史列表Presenter
 */
public class WithdrawHistoryPresenter extends ProtocolPresenter {


    private DataCallback<WithdrawHistoriesP> withdrawCallback = null;

    private boolean loading = false;

    /**
     * Starts as a new page object and is replaced by each successful reply.
     */
    private WithdrawHistoriesP historyPage = new WithdrawHistoriesP();

    public boolean isLoading() {
        return loading;
    }

    WithdrawView view;

    private RemoteApi controller;

    public WithdrawHistoryPresenter(WithdrawView view) {
        super(view);
        this.view = view;
        controller = RemoteApi.getInstance();


    }

    public void refreshHistory() {
        loading = true;
        initCallback();
        // The callback is created only on this path, so loadMoreHistory relies on refreshHistory
        // having run first.
        controller.listWithdrawHistories(null, null, null, withdrawCallback);
    }

    private void initCallback() {
        if (withdrawCallback == null) {
            withdrawCallback = new DataCallback<WithdrawHistoriesP>() {
                @Override
                public void dataCallback(WithdrawHistoriesP obj) {
                    handleWithdrawHistories(obj);
                }

                public void handleWithdrawHistories(WithdrawHistoriesP result) {
                    if (checkCallbackData(result, false)) {
                        if (result.isErrorNone()) {
                            // historyPage changes only on success, so after a failed reply the
                            // next loadMoreHistory sends the previous page again.
                            historyPage = result;
                            view.showWithdrawHistories(result);
                        } else {
                            if (!TextUtils.isEmpty(result.getError_reason()))
                                view.requestDataFail(result.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
    }

    public void loadMoreHistory() {
        loading = false;
        // historyPage is the last page received; past its total_page nothing more is asked for.
        if (historyPage != null && historyPage.getCurrent_page() >= historyPage.getTotal_page()) {
            view.requestDataFinish();
        } else {
            controller.listWithdrawHistories(
                    null, null, historyPage, withdrawCallback);
        }

    }


}
