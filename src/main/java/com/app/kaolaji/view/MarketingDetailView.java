/*
 * A PageView handed one MarketingDetailB bean directly rather than a protocol wrapper.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.MarketingDetailB;
import com.app.view.PageView;

/**
 *
 * 营销管理详情
 */
public interface MarketingDetailView extends PageView {

    public void showMarketingDetail(MarketingDetailB marketingDetailB);

}
