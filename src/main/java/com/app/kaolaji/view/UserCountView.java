/*
 * A RequestView receiving a bare int count and, separately, a UserSimpleP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.UserSimpleP;
import com.app.view.RequestView;

/**
 *
 * 获取登录用户的地址统计信息
 */
public interface UserCountView extends RequestView {
    public void showUserCount(int num);
    public  void showUserCountInfo(UserSimpleP userSimpleP);
}
