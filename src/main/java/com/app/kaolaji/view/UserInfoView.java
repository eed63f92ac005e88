/*
 * A PageView receiving a UserSimpleP result and, separately, a message string.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.UserSimpleP;
import com.app.view.PageView;

public interface UserInfoView extends PageView {

    public void showUserInfo(UserSimpleP userSimpleP);

    public void showUserMessage(String message);

}
