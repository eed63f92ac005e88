/*
 * A PageView given a UserSimpleP result, plus a no-argument onUserAction callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.UserSimpleP;
import com.app.view.PageView;

/**
 *
 * 获取已登录信息接口
 */
public interface UserActionView extends PageView {
    public void showUserAction(UserSimpleP userSimpleP);

    public void onUserAction();
}
