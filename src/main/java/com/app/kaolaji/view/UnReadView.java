/*
 * A PageView receiving an UnReadP result and, separately, a BootStrap object.
 */
package com.app.kaolaji.view;

import com.app.model.BootStrap;
import com.app.model.protocol.UnReadP;
import com.app.view.PageView;

public interface UnReadView extends PageView {
    public void showUnRead(UnReadP unReadP);
    public void showUnReadBootStrap(BootStrap bootStrap);
}
