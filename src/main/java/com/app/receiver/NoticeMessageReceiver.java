/*
 * Reads the notification form back from the broadcast intent and, when it carries a link, passes
 * that link to the app controller's router.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.controller.ControllerLocator;
import com.app.model.form.NotificationForm;

/**
 * Tap on a push notification (NotificationBarManager): opens the message's client_url, an app://
 * link or a web page, through the app's link router.
 */
public class NoticeMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationForm form = ControllerLocator.getAppController().readIntentExtra(intent);
        // A missing form or an empty link makes the tap do nothing.
        if (form != null && !TextUtils.isEmpty(form.getClient_url())) {
            ControllerLocator.getAppController().getFunctionRouter().openUrl(form.getClient_url());
        }
    }
}
