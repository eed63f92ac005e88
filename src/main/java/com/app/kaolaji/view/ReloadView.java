/*
 * A PageView that adds a single no-argument onReload callback.
 */
package com.app.kaolaji.view;

import com.app.view.PageView;

/**
 *
 * 刷新view
 */
public interface ReloadView extends PageView {

    public void onReload();
}
