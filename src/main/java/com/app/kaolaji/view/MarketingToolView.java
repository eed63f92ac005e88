/*
 * A PageView receiving a MarketingToolP result and, through a separate callback, a plain message
 * string.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.MarketingToolP;
import com.app.view.PageView;

/**
 *
 * 营销管理接口-定时报名接口
 */
public interface MarketingToolView extends PageView {
    public void showMarketingTool(MarketingToolP marketingToolP);

    public void showMarketingMessage(String message);
}
