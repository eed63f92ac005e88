/*
 * A PageView given a BootStrap object through showBootStrap, and again through
 * showBootStrapUpdate.
 */
package com.app.kaolaji.view;

import com.app.model.BootStrap;
import com.app.view.PageView;

public interface BootStrapView extends PageView {

    public void showBootStrap(BootStrap bootStrap);

    public void showBootStrapUpdate(BootStrap bootStrap);
}
