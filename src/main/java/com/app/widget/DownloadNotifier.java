/*
 * Shows and updates one status-bar notification per download task, keyed by the task's flag. show
 * builds a notification with a custom layout the first time it sees a flag and caches it. Every
 * show call then goes through updateNotification, which rewrites the texts and progress bar from
 * the task's status, sizes and speed and posts the notification again under the same id. cancel
 * drops both the posted notification and its cached copy, so a later show for that task builds a
 * fresh one.
 */
package com.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.core.R;
import com.app.download.DownloadTask;
import com.app.util.DeviceInfo;
import com.app.util.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * Represents how download is being notified.
 */
public class DownloadNotifier {
    /**
     * Notifications built by show, keyed by task flag; created lazily by initCache.
     */
    private HashMap<Integer, Notification> notificationCache = null;
    /**
     * Ids that cancelAll cancels; the map is created lazily by nextId.
     */
    private HashMap<Integer, Notification> activeNotifications = null;
    /**
     * Ids from nextId start one above this value.
     */
    final public int baseId = 10000;

    private Context context = null;
    private NotificationManager notificationManager = null;
    /**
     * How many ids nextId hands out before wrapping; zero or less means it never wraps.
     */
    private int idLimit = 0;
    private int extraFlags = -1;
    private int defaultIcon = -1;
    private int idCounter = baseId;

    private Vibrator vibrator = null;
    /**
     * Timings in milliseconds, laid out as Vibrator patterns expect: a delay, then how long to
     * vibrate.
     */
    long[] vibratePattern = new long[]{100, 300};

    /**
     * Creates a notifier bound to the application context.
     *
     * @param ctx The context to use to access the Android APIs
     */
    public DownloadNotifier(Context ctx, int idLimit, int extraFlags) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        this.context = ctx.getApplicationContext();
        this.notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.idLimit = idLimit;
        this.extraFlags = extraFlags;
        defaultIcon = ControllerLocator.getAppController().getAppConfig().notificationImg;
        // If the vibrator service can't be read, vibrator stays null.
        try {
            vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
    }

    private int nextId() {
        if (activeNotifications == null) {
            activeNotifications = new HashMap<Integer, Notification>();
        }
        // Wraps the counter before incrementing. For example, with idLimit 5 the ids run 10001 to
        // 10005; once the counter is 10005 it resets to 10000, so the next id is 10001 again.
        if (idLimit > 0 && idCounter >= idLimit + baseId) {
            idCounter = baseId;
        }
        idCounter++;

        Logger.d("push", "id" + idCounter);
        return idCounter;
    }

    /**
     * Cancels every id held in activeNotifications, then empties the map; does nothing if nextId
     * has never run.
     */
    public void cancelAll() {
        if (activeNotifications != null) {
            for (Integer id : activeNotifications.keySet()) {
                this.notificationManager.cancel(id);
            }
            activeNotifications.clear();
        }
    }

    private void initCache() {
        if (notificationCache == null) {
            notificationCache = new HashMap<Integer, Notification>();
        }
    }

    /**
     * Builds or updates the notification of the given download task.
     *
     */
    public void show(final DownloadTask info) {
        initCache();

        Notification n;
        // Reusing the cached notification means the icon, views, ticker and click intent are set
        // up only once per task; later calls only refresh its contents.
        n = notificationCache.get(info.getFlag());
        if (n == null) {
            n = new Notification();
            // A resource id of -1 means the task has no icon of its own, so the system download
            // icon is used.
            if (info.getIconResourceId() != -1) {
                n.icon = info.getIconResourceId();
            } else {
                n.icon = android.R.drawable.stat_sys_download;
            }

            final RemoteViews views = new RemoteViews(context.getPackageName(),
                    com.app.core.R.layout.notification_down);

            if (info.getIconResourceId() != -1) {
                views.setImageViewResource(com.app.core.R.id.img_icon,
                        info.getIconResourceId());
            } else {
                views.setImageViewResource(com.app.core.R.id.img_icon,
                        android.R.drawable.stat_sys_download);
            }

            if (!TextUtils.isEmpty(info.getIconUrl())) {
                // The callback only changes the cached RemoteViews; the loaded image appears once
                // the notification is posted again.
                ControllerLocator.getImageLoader().loadBitmapAsync(info.getIconUrl(), new DataCallback() {

                    @Override
                    public void dataCallback(Object obj) {
                        applyBitmap((Bitmap) obj);
                    }

                    public void applyBitmap(Bitmap bitmap) {
                        views.setImageViewBitmap(com.app.core.R.id.img_icon, bitmap);
                    }
                });
            }
            String processDownloadFileName = context.getString(com.app.core.R.string.notify_down) + info.getName();
            views.setTextViewText(com.app.core.R.id.txt_download_name, processDownloadFileName);
            n.contentView = views;
            n.tickerText = processDownloadFileName;

            // 点击通知栏打开下载的安装包（经应用的FileProvider，安装器可读）
            Intent notIntent = new Intent();
            notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            notIntent.setAction(android.content.Intent.ACTION_VIEW);
            // Uses the FileProvider registered under the package name plus ".fileprovider";
            // getUriForFile throws IllegalArgumentException if the save path isn't covered by that
            // provider's configuration.
            notIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    new File(info.getDownloadSavePath())), "application/vnd.android.package-archive");
            // The task flag is the request code, so each task gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes an existing one for the same task.
            n.contentIntent = PendingIntent.getActivity(context, info.getFlag(), notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationCache.put(info.getFlag(), n);// 缓存
        }

        // 更新通知
        updateNotification(info, n);

    }

    /**
     * 更新通知
     *
     * @param info
     * @param n
     */
    private void updateNotification(DownloadTask info, Notification n) {

        // Notifications without a custom view are never posted here; every one built by show has
        // one.
        if (n.contentView != null) {
            // Status 32 shows the failure text in red and blanks the time and speed; the progress
            // bar is left as it was.
            if (info.getStatus() == 32) {
                String str = context.getString(com.app.core.R.string.notify_down_fail) + info.getName();
                n.contentView.setTextViewText(com.app.core.R.id.txt_download_name, str);
                n.contentView.setTextColor(com.app.core.R.id.txt_download_name, Color.RED);
                n.contentView.setTextViewText(com.app.core.R.id.txt_update_notification_remaining_time, "");
                n.contentView.setTextViewText(com.app.core.R.id.txt_update_notification_speed, "");
            } else {
                // Status 16 shows the success and install texts, then still falls through to set
                // the progress bar below.
                if (info.getStatus() == 16) {
                    String str = context.getString(com.app.core.R.string.notify_down_success) + info.getName();
                    n.contentView.setTextViewText(com.app.core.R.id.txt_download_name, str);
                    String stateText = context.getString(com.app.core.R.string.notify_down_install);
                    n.contentView.setTextViewText(com.app.core.R.id.txt_update_notification_remaining_time, stateText);
                    n.contentView.setTextViewText(com.app.core.R.id.txt_update_notification_speed, "");
                } else if (info.getDownloadSpeed() > 0) {
                    // 需要下载的字节数
                    long remainingTotal = info.getDownloadTotalSize() - info.getDownloadFinishedSize();
                    // 剩余下载时长
                    int remainingTime = (int) (remainingTotal / info.getDownloadSpeed());
                    // Runs only when speed is positive, which also avoids dividing by zero. For
                    // example, 3000 bytes left at a speed of 1000 gives 3, which
                    // formatRemainingTime turns into text using the second and minute labels.
                    String stateText = DeviceInfo.formatRemainingTime(remainingTime,
                            context.getString(com.app.core.R.string.notify_time_second),
                            context.getString(com.app.core.R.string.notify_time_minute));
                    n.contentView.setTextViewText(com.app.core.R.id.txt_update_notification_remaining_time, stateText);

                    String speedText = DeviceInfo.formatSpeed(info.getDownloadSpeed());
                    n.contentView.setTextViewText(com.app.core.R.id.txt_update_notification_speed, speedText);
                }
                // Percent done. For example, 250 of 1000 bytes gives 25. A total size of 0 shows
                // 0.
                int downPercent = info.getDownloadTotalSize() != 0
                        ? (int) (info.getDownloadFinishedSize() * 100 / info.getDownloadTotalSize()) : 0;
                n.contentView.setProgressBar(com.app.core.R.id.pgb_update_notification, 100,
                        downPercent, false);
            }

            // Posting again under the same flag id replaces the task's existing notification
            // instead of adding a new one.
            notificationManager.notify(info.getFlag(), n);// 更新
        }
    }

    /**
     * Cancels the notification of the given download task.
     *
     * @param cancel The download task
     */
    public void cancel(DownloadTask cancel) {
        // Call only after show has run at least once, since the cache is created there.
        notificationManager.cancel(cancel.getFlag());
        notificationCache.remove(cancel.getFlag());
    }
}
