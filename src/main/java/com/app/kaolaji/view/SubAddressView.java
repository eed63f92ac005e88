/*
 * A PageView receiving SubAddressB lists with an isLoadMore flag. How the flag is handled is left
 * to the implementer.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.SubAddressB;
import com.app.view.PageView;

import java.util.List;

/**
 *
 * 供应商正零售商归属地供应商资源接口
 */
public interface SubAddressView extends PageView {
    public void showSubAddresses(boolean isLoadMore, List<SubAddressB> subAddressBS);
}
