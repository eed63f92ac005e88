/*
 * Process-wide singleton for configuration, navigation and session state. initAppConfig must run
 * first: it stores the context and opens the "app_config" preferences, and the config, cache-path,
 * download, location and restart calls all dereference those fields, so calling them earlier fails
 * with a NullPointerException. Activities report themselves through registerActivity and
 * unregisterActivity, which keep currentActivity and QiRuntimeData's shared activity list in step;
 * navigation, finishing and restart all work from that list. The in-memory cache is a plain
 * HashMap with no locking, and clearSession empties it together with the sid and the saved user.
 */
package com.app.controller.api;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.controller.MainController;
import com.app.download.DownloadTask;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.AppConfig;
import com.app.model.BaseConst;
import com.app.model.LocationManager;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.widget.DownloadNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application-wide controller: configuration, the live activities, an in-memory cache, the link
 * router and the main controller.
 */
public class AppControllerImpl implements AppController {
    /**
     * Created lazily by the synchronized getInstance and never replaced.
     */
    private static AppControllerImpl instance;

    /**
     * Holds the application context when there is one, so keeping it does not keep an activity
     * alive.
     */
    private Context context;
    private AppConfig appConfig;
    /**
     * Null until initAppConfig calls reloadConfig; every config getter and setter dereferences it.
     */
    private SharedPreferences config;
    /**
     * Set by setFunctionRouter; fetchUrlList uses it without a null check, so it must be set
     * first.
     */
    private BaseUrlHandler router;
    /**
     * Created with the singleton; getSessionController always returns this one instance.
     */
    private final MainControllerImpl mainController = new MainControllerImpl();
    /**
     * Cleared whole by clearSession. Values are stored untyped and cast by getCacheValue to the
     * caller's T, so a wrong T fails with ClassCastException only where the caller uses the value.
     */
    private final Map<String, Object> cache = new HashMap<>();
    /**
     * The most recently registered activity; unregisterActivity falls back to the last entry of
     * the shared list.
     */
    private Activity currentActivity;
    /**
     * Made on the first startDownload and then shared by all later downloads.
     */
    private DownloadNotifier downloadNotifier;

    public static synchronized AppControllerImpl getInstance() {
        if (instance == null) {
            instance = new AppControllerImpl();
        }
        return instance;
    }

    /** The app's link router (its UrlHandler). */
    public void setFunctionRouter(BaseUrlHandler router) {
        this.router = router;
    }

    @Override
    public BaseUrlHandler getFunctionRouter() {
        return router;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T readIntentExtra(Intent intent) {
        // Any serializable extra under "param" is cast unchecked, so a mismatched T surfaces only
        // at the caller's use; a null intent gives null.
        return intent == null ? null : (T) intent.getSerializableExtra("param");
    }

    @Override
    public void putFormExtra(Intent intent, Form form) {
        // Uses the same "param" key that readIntentExtra reads, so the form written here is what
        // the next activity gets back.
        intent.putExtra("param", form);
    }

    @Override
    public void initAppConfig(Context ctx, AppConfig conf) {
        // Falls back to ctx itself when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appConfig = conf;
        // Must follow the context assignment, since reloadConfig opens the preferences through it.
        reloadConfig();
        // the app starts with no activity
        currentActivity = null;
        // Empties the shared list, so getMainActivity and finishAllActivities start from nothing
        // after init.
        QiRuntimeData.getInstance().getActivityList().clear();
    }

    /** Installs data as the process RuntimeData (RuntimeData.getInstance()) and initialises it. */
    @Override
    public void initRuntime(Context ctx, AppConfig conf, RuntimeData data) {
        // ctx and conf go straight to data.init; this object's own context and appConfig are left
        // as they are.
        data.init(ctx, conf);
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    //======= stored configuration values =========

    @Override
    public String getConfigValue(String key) {
        return getConfigValue(key, false);
    }

    @Override
    public String getConfigValue(String key, boolean must_exist) {
        // A missing key reads as null; with must_exist true it throws instead, e.g.
        // getConfigValue("x", true) on an unset "x" raises IllegalStateException.
        String val = config.getString(key, null);
        if (val == null && must_exist) {
            throw new IllegalStateException("config value missing: " + key);
        }
        return val;
    }

    @Override
    public void saveConfigValue(String key, String val) {
        // apply writes to disk asynchronously, but getConfigValue sees the new value at once.
        config.edit().putString(key, val).apply();
    }

    @Override
    public void removeConfigValue(String key) {
        config.edit().remove(key).apply();
    }

    @Override
    public void reloadConfig() {
        // Private preferences named "app_config"; calling this again only rebinds the field to
        // that store.
        config = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    //======= cache =========

    @Override
    public void putCacheValue(String key, Object value) {
        cache.put(key, value);
    }

    @Override
    public void removeCacheValue(String key) {
        cache.remove(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCacheValue(String key, boolean deleted) {
        // With deleted true the entry is removed and returned in one step; a missing key gives
        // null either way.
        return (T) (deleted ? cache.remove(key) : cache.get(key));
    }

    @Override
    public String getCacheFilePath(String key) {
        // Only builds a path under the app cache directory; no file is created.
        return new File(context.getCacheDir(), key).getAbsolutePath();
    }

    //======= requests =========

    /** Reports pushed messages to the server: ids and push codes (comma lists) with the action, e.g. "arrived". */
    @Override
    public void submitRequest(String ids, String pushCodes, String action, DataCallback<GeneralResultP> cb) {
        List<NameValuePair> values = new ArrayList<>();
        values.add(new NameValuePair("ids", ids));
        values.add(new NameValuePair("push_codes", pushCodes));
        // The action becomes a path segment after API_NOTIFIES and is also passed as the first
        // post argument.
        String url = RuntimeData.getInstance().getURL(BaseConst.API_NOTIFIES + "/" + action);
        HTTPCaller.Instance().post(GeneralResultP.class, action, url, RuntimeData.getInstance().getHeaders(), values, cb);
    }

    @Override
    public void fetchGeneralResult(DataCallback<GeneralResultP> callback) {
        // Forwards the callback unchanged to the data manager's activateDevice.
        ControllerHub.getDataManager().activateDevice(callback);
    }

    @Override
    public void fetchUrlList(DataCallback<ProtocolUrlListP> callback) {
        // Throws NullPointerException if setFunctionRouter has not run.
        router.loadProtocolUrls(callback);
    }

    /** Downloads on a worker thread; the progress shows as a notification. */
    @Override
    public void startDownload(final DownloadTask task) {
        // Created once; concurrent downloads share this one notifier.
        if (downloadNotifier == null) {
            downloadNotifier = new DownloadNotifier(context, 3, 0);
        }
        // Starts a plain thread per task, with no pool or cancel handle, so task.download runs off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.download(downloadNotifier);
            }
        }).start();
    }

    @Override
    public void loadCoordinates(DataCallback<double[]> callback) {
        // A new LocationManager is built for every call.
        new LocationManager(context).start(callback);
    }

    //======= activities =========

    /** The form goes in as "param"; without a current activity the page opens in a new task. */
    @Override
    public void startActivityWithForm(Activity currAct, Class<? extends Activity> nextClazz, Form form,
                                      boolean finishSelf, int tar_form) {
        // Without an activity the stored context starts the page, which is why the new-task flag
        // is added below.
        Context from = currAct != null ? currAct : context;
        Intent intent = new Intent(from, nextClazz);
        if (form != null) {
            putFormExtra(intent, form);
        }
        // A new task is also used whenever the form asks for one, even with an activity at hand.
        if (currAct == null || (form != null && form.isOpenNewTask)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Results only come back to an activity, so a request code with no currAct starts the page
        // normally and no result arrives.
        if (currAct != null && tar_form > 0) {
            currAct.startActivityForResult(intent, tar_form);
        } else {
            from.startActivity(intent);
        }
        // The current activity finishes only after the next page has been started.
        if (currAct != null && finishSelf) {
            currAct.finish();
        }
    }

    @Override
    public void startActivityWithForm(Class<? extends Activity> nextClazz, Form form) {
        // The form's closeCurrentPage decides whether the current activity finishes; request code
        // 0 means no result is awaited.
        startActivityWithForm(currentActivity, nextClazz, form, form != null && form.closeCurrentPage, 0);
    }

    /** tar_form_id is the request code. */
    @Override
    public void startActivityWithFormForResult(Class<? extends Activity> nextClazz, Form form, boolean finish,
                                               int tar_form_id) {
        // Uses currentActivity; if none is registered, the request code is ignored and the page
        // opens in a new task.
        startActivityWithForm(currentActivity, nextClazz, form, finish, tar_form_id);
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** Called on create and on resume: the activity becomes the current one and joins the app's activity list. */
    @Override
    public void registerActivity(Activity act) {
        // Set even when the activity is already listed, so resuming an older activity makes it
        // current again without adding a duplicate.
        currentActivity = act;
        List<Activity> list = QiRuntimeData.getInstance().getActivityList();
        if (!list.contains(act)) {
            list.add(act);
        }
    }

    @Override
    public void unregisterActivity(Activity act) {
        List<Activity> list = QiRuntimeData.getInstance().getActivityList();
        list.remove(act);
        if (currentActivity == act) {
            // If the removed activity was current, the last listed one takes over, e.g. removing C
            // from [A, B, C] makes B current; an empty list gives null.
            currentActivity = list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    @Override
    public void finishAllActivities() {
        // Iterates over a copy, so the shared list may change while activities are being finished
        // without breaking the loop.
        for (Activity act : new ArrayList<>(QiRuntimeData.getInstance().getActivityList())) {
            act.finish();
        }
    }

    @Override
    public CoreActivity getMainActivity() {
        // Returns the first MainActivity in registration order, or null when none is listed.
        for (Activity act : QiRuntimeData.getInstance().getActivityList()) {
            if (act instanceof MainActivity) {
                return (CoreActivity) act;
            }
        }
        return null;
    }

    @Override
    public void exitApp() {
        // Only finishes the listed activities; the process and this singleton's fields remain.
        finishAllActivities();
    }

    @Override
    public void restartApp() {
        finishAllActivities();
        // Starts appConfig.startActivity in a fresh task with the old task cleared; needs context
        // and appConfig from initAppConfig.
        Intent intent = new Intent(context, appConfig.startActivity);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    //======= session =========

    @Override
    public boolean isLoggedIn() {
        // Delegates to the data manager, so both answers match.
        return ControllerHub.getDataManager().isLoggedIn();
    }

    @Override
    public void setLoginState(boolean state) {
        RuntimeData.getInstance().setLoginStatus(state);
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        // nothing reads the flag back
    }

    @Override
    public void clearSession() {
        // The sid, the saved user and the cache are cleared together; the login state set by
        // setLoginState is not touched here.
        RuntimeData.getInstance().setSid("");
        RemoteApi.getInstance().saveUser(null);
        cache.clear();
    }

    @Override
    public MainController getSessionController() {
        return mainController;
    }

    @Override
    public void showNotification(Context ctx, int id, String info) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The package name serves as both the channel id and the channel name.
        String channel = ctx.getPackageName();
        // Channels exist from Android O on; creating one with an existing id again leaves the
        // channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting with an existing id replaces the earlier notification, and auto-cancel removes
        // it when tapped.
        manager.notify(id, new NotificationCompat.Builder(ctx, channel).setSmallIcon(appConfig.notificationImg)
                .setContentTitle(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())).setContentText(info)
                .setAutoCancel(true).build());
    }
}
