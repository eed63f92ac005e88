/*
 * Loads the option lists for a marketing program (categories, scales and areas) and submits a new
 * program built from the chosen ids plus a name and description. loadMarketingTools stores the
 * three lists in fields for the getters and hands the whole reply to the view.
 * submitMarketingProgram passes the created program's history id to the view. Both callbacks end
 * the loading state before checking the reply, so an early return on a rejected reply still
 * finishes it.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.MarketingToolView;
import com.app.model.protocol.MarketingToolP;
import com.app.model.protocol.SimpleResultP;
import com.app.model.protocol.bean.AreaB;
import com.app.model.protocol.bean.CategoriesNewB;
import com.app.model.protocol.bean.ScaleB;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销工具
 */
public class MarketingToolPresenter extends ProtocolPresenter {

    private MarketingToolView view;
    private ApiController controller;
    /**
     * The three lists start empty so the getters return a list before loadMarketingTools succeeds.
     * A successful load replaces them with the reply's lists; a failed one leaves the previous
     * values.
     */
    private List<CategoriesNewB> categories;
    private List<ScaleB> scales;
    private List<AreaB> areas;

    public List<CategoriesNewB> getCategories() {
        return categories;
    }

    public List<ScaleB> getScales() {
        return scales;
    }

    public List<AreaB> getAreas() {
        return areas;
    }

    public MarketingToolPresenter(MarketingToolView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
        categories = new ArrayList<>();
        scales = new ArrayList<>();
        areas = new ArrayList<>();
    }

    /**
     * 获取营销工具选项
     */
    public void loadMarketingTools() {
        view.startRequestData();
        controller.fetchMarketingTools(new DataCallback<MarketingToolP>() {
            @Override public void dataCallback(MarketingToolP object) {
                onResult(object);
            }

            public void onResult(MarketingToolP response) {
                super.dataCallback(response);
                view.requestDataFinish();
                if (!checkCallbackData(response, true))
                    return;
                if (response.isErrorNone()) {
                    // The fields are assigned before showMarketingTool runs, so any getter call
                    // made from the view during that call sees the new lists.
                    categories = response.getCategories();
                    scales = response.getScale();
                    areas = response.getArea();
                    view.showMarketingTool(response);
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    /**
     * 新建营销方案
     *
     * @param categoryId  行业ID
     * @param scaleId     规模
     * @param areaId      区域或运营间
     * @param programName 营销方案名称
     * @param programDesc 描述
     */
    public void submitMarketingProgram(String categoryId, String scaleId, String areaId,
                                       String programName, String programDesc) {
        view.startRequestData();
        controller.createMarketingProgram(categoryId,
                scaleId,
                areaId,
                programName,
                programDesc, new DataCallback<SimpleResultP>() {
                    @Override public void dataCallback(SimpleResultP object) {
                        onResult(object);
                    }

                    public void onResult(SimpleResultP response) {
                        super.dataCallback(response);
                        view.requestDataFinish();
                        if (!checkCallbackData(response, true))
                            return;

                        if (response.isErrorNone()) {
                            // On success, only the new program's history id is passed on, not the
                            // full reply.
                            view.showMarketingMessage(response.getMarketing_program_history_id());
                        } else {
                            view.showToast(response.getError_reason());
                        }
                    }
                });
    }
}
