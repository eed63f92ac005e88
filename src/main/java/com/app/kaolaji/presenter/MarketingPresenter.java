/*
 * Loads marketing programs page by page into a list that the view reads through getDetails.
 * loadMarketing starts over by setting the stored page's history list to null, which makes the
 * shared callback empty the details before adding. loadMoreMarketing passes the stored page on or,
 * when that was the last page, shows a toast and ends loading after a short delay. Each successful
 * reply becomes the stored page, its entries are appended to details, and the view is then
 * notified through onEmpty.
 */
package com.app.kaolaji.presenter;

import android.os.Handler;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.EmptyView;
import com.app.model.protocol.MarketingToolP;
import com.app.model.protocol.bean.MarketingDetailB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销工具相关接口
 */

public class MarketingPresenter extends ProtocolPresenter {

    private EmptyView view;

    /**
     * Last page reply. It starts as an empty MarketingToolP and serves both as the paging position
     * for the next request and as the first-page marker.
     */
    private MarketingToolP toolData;
    /**
     * Entries gathered across pages. The same list object is kept for the presenter's lifetime and
     * returned by getDetails.
     */
    private List<MarketingDetailB> details;

    public List<MarketingDetailB> getDetails() {
        return details;
    }

    /**
     * 自定义ApiController,直接调用数据层框架
     */
    private ApiController controller;

    public MarketingPresenter(EmptyView view) {
        super(view);
        this.view =  view;
        controller = ControllerHub.getDataManager();
        toolData = new MarketingToolP();
        details = new ArrayList<>();
    }

    public void loadMarketing(String state,String filter) {
        view.startRequestData();
        // Nulling the list is what tells toolCallback this is a first-page load. Example: a first
        // load adds 10 entries, loadMore adds 10 more for 20, and a new loadMarketing clears them
        // before adding the fresh page.
        toolData.setMarketing_program_history_list(null);
        controller.listMarketingPrograms(state, filter, null, toolCallback);
    }

    public void loadMoreMarketing(String state,String filter) {
        view.startRequestData();
        if (toolData!=null) {
            if (toolData.isLastPaged()) {
                // No request is sent; loading ends 200 ms later on the calling thread's looper.
                finishLoadingDelayed();
                view.showToast(R.string.last_page);
            } else {
                controller.listMarketingPrograms(state, filter, toolData, toolCallback);
            }
        }
    }

    public DataCallback<MarketingToolP> toolCallback = new DataCallback<MarketingToolP>() {
        @Override
        public void dataCallback(MarketingToolP p) {
            super.dataCallback(p);
            view.requestDataFinish();
            // Read before toolData is replaced, so it reflects the request that was sent: null
            // after loadMarketing clears the old entries, while a non-null list on the stored page
            // keeps them.
            if (toolData.getMarketing_program_history_list() == null) {
                details.clear();
            }
            if (checkCallbackData(p, true)) {
                if (p.getError() == 0) {
                    toolData = p;
                    if (p.getMarketing_program_history_list() != null) {
                        details.addAll(p.getMarketing_program_history_list());
                    }
                    view.onEmpty();
                } else {
                    view.requestDataFail(p.getError_reason());
                }
            }
        }
    };

    public void finishLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }
}
