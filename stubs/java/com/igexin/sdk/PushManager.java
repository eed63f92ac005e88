// Stand-in for the GeTui push SDK 2.x PushManager: registering and stopping do nothing; there is no push connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends Service> intentService) {
    }

    public void stopService(Context context) {
    }
}
