/*
 * Fetches one marketing program history entry by id and passes its detail to the view, or shows
 * the server's error reason as a toast.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.MarketingDetailView;
import com.app.model.protocol.MarketingToolP;

/**
 * 营销工具历史记录
 */
public class MarketingHistoryPresenter extends ProtocolPresenter {

    private MarketingDetailView view;
    private ApiController controller;

    public MarketingHistoryPresenter(MarketingDetailView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
    }

    public MarketingDetailView getView() {
        return view;
    }

    /**
     * 获取营销工具详情
     *
     * @param historyId 营销方案id
     */
    public void loadHistoryDetail(String historyId) {
        view.startRequestData();
        controller.fetchMarketingDetail(historyId, new DataCallback<MarketingToolP>() {
            @Override public void dataCallback(MarketingToolP object) {
                onResult(object);
            }

            public void onResult(MarketingToolP response) {
                super.dataCallback(response);
                // Finishing first means loading ends even when checkCallbackData rejects the reply
                // and the method returns early.
                view.requestDataFinish();
                if (!checkCallbackData(response, true))
                    return;
                if (response.isErrorNone()) {
                    // Only the marketing_program_history_detail part of the reply reaches the
                    // view.
                    view.showMarketingDetail(response.getMarketing_program_history_detail());
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }
}
