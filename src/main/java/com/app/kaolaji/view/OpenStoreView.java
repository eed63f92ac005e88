/*
 * A PageView handed an OpenStoreInfoB bean, with onStoreReload as its reload callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.OpenStoreInfoB;
import com.app.view.PageView;

public interface OpenStoreView extends PageView {
    public void showOpenStoreInfo(OpenStoreInfoB openStoreInfoB);

    public void onStoreReload();

}
