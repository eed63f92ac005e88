/*
 * A PageView that adds a single no-argument onLoad callback.
 */
package com.app.kaolaji.view;

import com.app.view.PageView;

/**
 *
 * 加载更多
 */
public interface LoadView extends PageView {

    public void onLoad();

}
