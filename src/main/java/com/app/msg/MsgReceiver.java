/*
 * Handles push broadcasts by the int action in their extras. Action 10001 passes a byte payload to
 * MsgPushService.enqueue, and action 10002 passes a non-empty client id to setCid tagged "getui",
 * the same routes MsgIntentService uses. Logging runs only when Logger.enabled is set.
 */
package com.app.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.util.Logger;

public class MsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Logger.enabled) {
            Log.v("XX", "接受推送:onReceive");
        }
        Bundle bundle = intent.getExtras();
        // A broadcast with no extras is ignored.
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is missing, which falls to the default case and
        // does nothing.
        int action = bundle.getInt("action");
        if (Logger.enabled) {
            Log.i("XX", "获取推送 action=" + action);
        }
        switch (action) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                // A null payload is only logged.
                if (payload != null) {
                    if (Logger.enabled) {
                        Logger.error("XX", "获取透传数据:" + new String(payload));
                    }
                    MsgPushService.getInstance().enqueue(payload);
                } else {
                    if (Logger.enabled) {
                        Logger.debug("XX", "获取透传数据 payload==null");
                    }
                }

                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                if (!TextUtils.isEmpty(cid)) {
                    if (Logger.enabled) {
                        Logger.error("XX", "收到cid:" + cid);
                    }
                    MsgPushService.getInstance().setCid(cid, "getui");
                } else {
                    if (Logger.enabled) {
                        Logger.debug("XX", "收到cid为空!");
                    }
                }

                break;

            default:
                break;
        }
    }
}
