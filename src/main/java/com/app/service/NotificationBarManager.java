/*
 * Turns pushed NotifiesItemB messages into status-bar notifications and tracks them for removal.
 * addMessage wraps each message in a NotificationForm whose id is its created_at value, and
 * showNotify loads the icon bitmap, if any, before sendNotification posts it. From Android O on,
 * each message gets its own channel and a Notification.Builder kept in pushONotifications; earlier
 * versions use NotificationCompat builders kept in pushNotifications. Both paths post under the
 * form id, keep the form in notificationFormHashMap and attach a broadcast carrying the form, and
 * the remove methods cancel by these same ids.
 */
package com.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.baseproduct.R;
import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.form.NotificationForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 通知栏管理器
 */
public class NotificationBarManager {
    private NotificationManager notificationManager;
    private SharedPreferences sharedPreferences;
    private int maxShowCount = 0;
    private Context context;
    private int notificationIcon = -1;
    private int notificationImg = -1;
    /**
     * O-and-later builders keyed by the id they were posted under; pushNotifications holds the
     * pre-O ones the same way.
     */
    private HashMap<Integer, Notification.Builder> pushONotifications = new HashMap<Integer, Notification.Builder>();
    private HashMap<Integer, NotificationForm> notificationFormHashMap = new HashMap<Integer, NotificationForm>();
    private HashMap<Integer, NotificationCompat.Builder> pushNotifications = new HashMap<Integer, NotificationCompat.Builder>();

    private Resources resources;
    private Vibrator vibrator = null;
    long[] vibratorPattern = {100, 300};
    /**
     * Raised per received message, lowered per removeOneNotification and reset to 0 by
     * removeNotification.
     */
    private int notificationCount = 0;

    public NotificationBarManager(Context context, int maxShowCount, int notificationIcon) {

        this.context = context.getApplicationContext();
        resources = context.getResources();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.maxShowCount = maxShowCount;
        this.notificationIcon = notificationIcon;
        notificationImg = ControllerLocator.getAppController().getAppConfig().notificationImg;
        try{
            vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }catch (Exception e){
            vibrator = null;
        }
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }


    /**
     * 添加一条推送消息
     */
    public void addMessage(NotifiesItemB msg, boolean handle) {
        onNotication(msg);
    }


    /**
     * 通知栏通知
     */
    private void onNotication(NotifiesItemB msg) {

        // The id is the created_at value, so two messages with equal created_at, say both 42,
        // share id 42 and the second replaces the first in the status bar and in the maps.
        notificationCount ++;

        NotificationForm notificationForm = new NotificationForm();
        notificationForm.setId(msg.getCreated_at());
        notificationForm.setClient_url(msg.getClient_url());
        notificationForm.setPushId(""+msg.getId());

        Logger.info("ansen","过来了一条记录:"+msg.getId());
        showNotify(msg, notificationForm);
    }

    public void showNotify(final NotifiesItemB msgP, final NotificationForm notificationForm) {
        // With no icon URL the notification is posted at once and shows the launcher icon.
        if (TextUtils.isEmpty(msgP.getIcon_url())) {
            sendNotification(msgP, null, notificationForm);
        } else {

            try{
                // The load is started from a message on the main looper, so it begins on the main
                // thread even when showNotify is called elsewhere, and posting happens in the
                // loader's callback. The catch covers only this setup, not failures during the
                // load; a null bitmap in the callback falls back to the launcher icon.
                new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        String iconUrl = RuntimeData.getInstance().getURL(msgP.getIcon_url());
                        ControllerLocator.getImageLoader().loadBitmapAsync(iconUrl, new DataCallback<Bitmap>() {
                            @Override
                            public void dataCallback(Bitmap obj) {
                                sendNotification(msgP, obj, notificationForm);
                            }
                        });
                    }
                }.sendEmptyMessage(0);

            }catch (Exception e){
                if (Logger.debug) {
                    Logger.warn("XX", "下载图标然后显示:" + e.toString());
                }

                sendNotification(msgP, null, notificationForm);
            }

        }
    }

    /**
     * Creates a high-importance channel under the given id. A tap reaches the NoticeMessageReceiver
     * of the manifest.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(String id, CharSequence name) {

        // Channel id and name are both the message id string, so each message gets its own
        // channel, and getChannelNotification must build with that same id.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The broadcast carries the NotificationForm as "param". Using the id as the request code
     * gives each message its own PendingIntent. It names the app's package, since from O on a
     * manifest receiver gets no implicit broadcast.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(NotifiesItemB msgP, Bitmap obj
            , NotificationForm notificationForm) {

        int i = notificationForm.getId();
        Intent intent = new Intent(context.getPackageName()+".action.notification");
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (null != notificationForm){
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", notificationForm);
            intent.putExtras(bundle);
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                i, intent, 0);


        Notification.Builder builder = null;

        // The branches differ only in the large icon: the launcher bitmap when nothing was loaded,
        // otherwise the loaded one.
        if (null == obj) {
            builder =  new Notification.Builder(context,""+i)
                    .setContentTitle(msgP.getTitle())
                    .setContentText(msgP.getBody())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/" + R.raw.notify_sound))
                    .setAutoCancel(true);
        } else {
            builder = new Notification.Builder(context,""+i)
                    .setContentTitle(msgP.getTitle())
                    .setContentText(msgP.getBody())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(obj)
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/" + R.raw.notify_sound))
                    .setAutoCancel(true);
        }
        // Kept so removeNotification can cancel it; a repeated id replaces the earlier builder.
        pushONotifications.put(i, builder);
        return builder;
    }

    /**
     * Pre-O counterpart of getChannelNotification with the same broadcast and content, but the
     * intent names no package and the builder has no channel.
     */
    public NotificationCompat.Builder getNotification_25(NotifiesItemB msgP, Bitmap obj
            , NotificationForm notificationForm) {
        int i = notificationForm.getId();
        Intent intent = new Intent(context.getPackageName()+".action.notification");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (null != notificationForm){
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", notificationForm);
            intent.putExtras(bundle);
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                i, intent, 0);

        NotificationCompat.Builder builder = null;

        if (null == obj) {
            builder =  new NotificationCompat.Builder(context)
                    .setContentTitle(msgP.getTitle())
                    .setContentText(msgP.getBody())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/" + R.raw.notify_sound))
                    .setAutoCancel(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(msgP.getTitle())
                    .setContentText(msgP.getBody())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(obj)
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/" + R.raw.notify_sound))
                    .setAutoCancel(true);
        }
        pushNotifications.put(i, builder);
        return builder;
    }

    public void sendNotification(NotifiesItemB msgP, Bitmap obj, NotificationForm notificationForm) {
        final int messageId = notificationForm.getId();

        // The channel is created before the notification that names it is built and posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            createNotificationChannel(String.valueOf(messageId),String.valueOf(messageId));

            Notification notification = getChannelNotification(msgP, obj, notificationForm).build();

            // Every notification is posted under its message id, so cancelling by that id
            // removes it.
            notificationManager.notify(messageId, notification);
            notificationFormHashMap.put(messageId, notificationForm);

        }else{
            Notification notification = getNotification_25(msgP, obj, notificationForm).build();

            notificationManager.notify(messageId, notification);
            notificationFormHashMap.put(messageId, notificationForm);
        }
    }

    /**
     * 删除当前消息
     */
    public void removeOneNotification(int id) {

        // Cancels one id and drops it from all three maps; the count is lowered even when the id
        // was never posted or was already removed.
        Logger.info("ansen","删除当前消息:"+id);
        notificationManager.cancel(id);
        pushNotifications.remove(id);
        pushONotifications.remove(id);
        notificationFormHashMap.remove(id);
        notificationCount --;
    }

    /**
     * 删除所有推送
     */
    public void removeNotification(int id) {

        // Cancels every tracked notification whatever id is given; the sign of id only decides
        // whether pushONotifications is emptied. Example: with keys 5 and 7 and id -1 both are
        // cancelled but the keys stay, so a later call cancels them again; with id 0 the map is
        // cleared too. pushNotifications, the form map and the count are cleared in both cases.
        if(pushONotifications != null) {
            Set<Integer> set = pushONotifications.keySet();
            Iterator<Integer> iterator = set.iterator();
            if (id >= 0) {
                while (iterator.hasNext()) {
                    int mId = iterator.next();
                    notificationManager.cancel(mId);
                    Logger.e("ansen", "清除通知:" + mId);
                }
                pushONotifications.clear();
            } else {
                while (iterator.hasNext()) {
                    int mId = iterator.next();
                    notificationManager.cancel(mId);
                    Logger.e("ansen", "清除通知:" + mId);
                }
            }
        }
        if (pushNotifications != null) {
            Set<Integer> set = pushNotifications.keySet();
            Iterator<Integer> iterator = set.iterator();
            if (id >= 0) {
                while (iterator.hasNext()) {
                    int mId = iterator.next();
                    notificationManager.cancel(mId);
                    Logger.e("ansen", "清除通知:" + mId);
                }
            } else {
                Logger.e("ansen", "清除所有通知");
                while (iterator.hasNext()) {
                    int mId = iterator.next();
                    notificationManager.cancel(mId);
                    Logger.e("ansen", "清除通知:" + mId);
                }
            }
            pushNotifications.clear();
        }


        notificationFormHashMap.clear();
        notificationCount = 0;
    }


}
