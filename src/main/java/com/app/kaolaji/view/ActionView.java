/*
 * A PageView that adds one onAction callback with no arguments.
 */
package com.app.kaolaji.view;

import com.app.view.PageView;

public interface ActionView extends PageView {

    public void onAction();

}
