/*
 * Receives callbacks from the push SDK's intent service and hands them to the app. A client id
 * goes to MsgPushService.setCid tagged "getui". A pass-through payload either starts the app's
 * configured service with the bytes attached or, if that service is already running, is queued on
 * MsgPushService. Command results are split by action code into set-tag and feedback handlers;
 * those handlers and the notification callbacks only log.
 */
package com.app.msg;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.util.List;

public class MsgIntentService extends GTIntentService {

    private static final String TAG = "MsgIntentService";
    private boolean serviceReady;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.error(TAG, " -------> " + "clientid  " + clientid);
        // Empty or null ids are ignored, so setCid only receives a non-empty id.
        if (!TextUtils.isEmpty(clientid)) {
            MsgPushService.getInstance().setCid(clientid, "getui");
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkgName = gtTransmitMessage.getPkgName();
        String clientId = gtTransmitMessage.getClientId();
        Logger.info(TAG, "推送内容:" + (payload != null ? new String(payload) : null));
        // A null payload is logged and then dropped.
        if (payload != null) {
            // A service that is not running gets the payload in its start intent under
            // offline_notification; a running one gets it through the queue, so each payload takes
            // exactly one route.
            if (!isServiceRunning(context, RuntimeData.getInstance().getAppConfig().service.getName())) {
                Logger.info(TAG, "启动服务" + RuntimeData.getInstance().getAppConfig().service.getName());
                Intent i = new Intent();
                // The intent is explicit: this app's package plus the class name from the app
                // config, so it reaches only that service.
                i.setComponent(new ComponentName(context.getPackageName(), RuntimeData.getInstance().getAppConfig().service.getName()));
                i.setPackage(context.getPackageName());
                i.setAction("action");
                Bundle mBundle = new Bundle();
                mBundle.putByteArray("offline_notification", payload);
                i.putExtras(mBundle);
                startService(i);
            } else {
                MsgPushService.getInstance().enqueue(payload);
            }
        }
    }

    /**
     * Scans at most 100 running services from ActivityManager and matches the class name exactly;
     * an empty list returns false. Example: "com.x.PushService" matches only a service whose
     * component class name is exactly that string.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Logger.error(TAG, "onReceiveCommandResult -> ");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.error("MsgIntentService", "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();

        // The action code picks the handler and the cast: 10009 is read as a set-tag result, 10006
        // as feedback, and any other code is only logged.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();

        // Logs the notification's ids, title and content; nothing else happens on arrival.
        Logger.error(TAG, "onNotificationMessageArrived -> " + "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nmessageid = " + messageid +
                "\npkg = " + pkgName +
                "\ncid = " + clientId +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();

        // A click is only logged; no screen is opened here.
        Logger.error(TAG, "onNotificationMessageClicked -> " + "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nmessageid = " + messageid +
                "\npkg = " + pkgName +
                "\ncid = " + clientId +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent());
    }

    /**
     * Parses the SDK's string code as an int and picks a log text; codes not listed keep the
     * default failure text.
     */
    private void handleSetTagResult(SetTagCmdMessage setTageMsg) {
        String sn = setTageMsg.getSn();
        String code = setTageMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // Example: code "20003" selects the duplicate-tag text and "0" the success text.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Logger.error(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Collects the feedback fields into one log line; nothing is sent back.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Logger.error(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    private void prepareMessage(String content, int what) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = content;
    }
}
