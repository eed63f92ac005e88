/*
 * A PageView that adds a single no-argument onRefresh callback.
 */
package com.app.kaolaji.view;

import com.app.view.PageView;

/**
 *
 * 刷新
 */
public interface RefreshView extends PageView {
    public void onRefresh();

}
