/*
 * Mixed constants: an API version, two paths, a comma-separated list of message features and a
 * broadcast action. API_SOFT_VERSIONS differs from APIDefineConst's, and
 * BROADCAST_ACTION_NOTIFICATION matches it. DEBUG_TAG and Msg_founction are not final, so code can
 * reassign them at runtime.
 */
package com.app.model;

public class BaseConst {
    public static String DEBUG_TAG = "dbgtag";
    public static final String API_VERSION = "1.5";

    public static final String API_NOTIFIES = "/api/notifies";

    //消息功能列表
    public static String Msg_founction = "msg_yf,msg_gift,msg_burn,msg_red_envelope";

    // 未读消息数的键名
    public static final String GETUI_UNREAD_MESSAGE = "unread_message_num";

    //---------version---------------
    public static final String API_SOFT_VERSIONS = "/api/soft_versions/latest";

    //绑定个推ID
    public static final String API_BIND_PUSH_CID = "/api/users/push_token";

    //获取广播名称
    public static final String BROADCAST_ACTION_NOTIFICATION = "action.notification";
}
