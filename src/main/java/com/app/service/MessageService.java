/*
 * Hands start requests to a ServiceMain supplied by the subclass: onCreate builds and initialises
 * it, onStartCommand passes each non-null intent to it, and onDestroy shuts it down.
 */
package com.app.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.app.model.RuntimeData;

public abstract class MessageService extends IntentService {
    private ServiceMain main = null;

    public MessageService() {
        super("MessageService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent,int flags,int startId) {

        // Overriding without calling super bypasses IntentService's worker queue, so
        // onHandleIntent is never reached; START_STICKY lets the system restart the service with a
        // null intent, which this check skips.
        if (intent != null) {
            main.onStartCommand(intent);
        }

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only on API 26 exactly, the service enters the foreground under notification id 450,
        // opening the configured start activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Intent nfIntent = new Intent(this, RuntimeData.getInstance().getAppConfig().startActivity);
            PendingIntent pendingIntent = PendingIntent.getActivity(this
                    ,0,nfIntent,0);
            Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new Notification.Builder(this)
                    .setContentIntent(pendingIntent) // 设置PendingIntent
                    .build() : null; // 获取构建好的Notification
            startForeground(450, notification);
        }
        main = getServiceMain();
        main.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        main.onDestroy();
        super.onDestroy();
    }

    /**
     * 后台服务
     */
    protected abstract ServiceMain getServiceMain();

}
