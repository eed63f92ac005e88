/*
 * A PageView given a UserSimpleP result, with onUserReload as its reload callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.UserSimpleP;
import com.app.view.PageView;

/**
 *
 * 获取当前已登录用户信息
 */
public interface UserSimpleView extends PageView {
    public void showUserSimple(UserSimpleP userSimpleP);

    public void onUserReload();
}
