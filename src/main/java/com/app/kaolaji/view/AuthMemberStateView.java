/*
 * Extends RequestView rather than PageView, and is handed the nested AuthMemberStateB bean rather
 * than the whole AuthMemberStateP.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.AuthMemberStateP;
import com.app.view.RequestView;

/**
 *
 * 获取供应商或代理商医院销售用户审核状态
 */
public interface AuthMemberStateView extends RequestView{
    public void showAuthMemberState(AuthMemberStateP.AuthMemberStateB b);
}
