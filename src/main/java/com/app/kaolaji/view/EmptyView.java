/*
 * A PageView that adds a single no-argument onEmpty callback.
 */
package com.app.kaolaji.view;

import com.app.view.PageView;

/**
 *
 * 清除所有
 */
public interface EmptyView extends PageView {
    public void onEmpty();
}
