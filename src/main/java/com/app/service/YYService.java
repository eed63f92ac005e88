/*
 * Supplies the work of the message service. Setup starts the push queue and then opens the
 * websocket, each start command feeds its offline payload into the push queue, and destruction
 * disconnects the websocket.
 */
package com.app.service;

import android.content.Context;
import android.content.Intent;

import com.app.msg.MsgPushService;
import com.app.websocket.WSManager;

/**
 * Background message service: starts the push queue and the websocket channel, and queues the
 * payload MsgIntentService hands over in "offline_notification" while the service was not running.
 */
public class YYService extends MessageService {

    @Override
    protected ServiceMain getServiceMain() {
        // A fresh ServiceMain is made on every call; it keeps no state of its own, because all
        // state lives in the two singletons.
        return new ServiceMain() {
            @Override
            public void init(Context appContext) {
                MsgPushService.getInstance().start();
                WSManager.instance().init();
            }

            @Override
            public void onStartCommand(Intent intent) {
                MsgPushService.getInstance().enqueue(intent.getByteArrayExtra("offline_notification"));
            }

            @Override
            public void onDestroy() {
                WSManager.instance().disConnect();
            }
        };
    }
}
