/*
 * A RequestView receiving a SysnotifyChatP result along with an isLoadMore flag.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.SysnotifyChatP;
import com.app.view.RequestView;

/**
 *
 * 未读消息列表
 */
public interface SysNotifyView extends RequestView {
    public void showSysNotify(boolean isLoadMore, SysnotifyChatP sysnotifyChatP);
}
