/*
 * Holds the process's session id, configuration, request headers and pending reconnect callbacks.
 * init makes the object the current instance, takes the application context, reloads the sid from
 * preferences and asks the overridable initHeaders and initCommonField to fill the request data.
 * initLazy or the first registerNetCallback then registers a single connectivity receiver.
 * Whenever that receiver sees the network up, every pending callback runs once and the map is
 * emptied.
 */
package com.app.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.app.controller.ControllerLocator;
import com.app.model.net.Header;
import com.app.util.DeviceInfo;
import com.app.util.PreferenceHelper;
import com.app.widget.NetworkReconnectCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide runtime state: context, configuration, session id, request headers and the server
 * address. The newest instance made (the app makes a QiRuntimeData) is the one getInstance() returns.
 */
public class RuntimeData {
    private static final String KEY_SID = "sid";
    /**
     * Set by every constructor and by init, so the newest object wins; getInstance builds a plain
     * RuntimeData only when none exists yet.
     */
    private static RuntimeData instance;

    public boolean isInit;
    protected Context ctx;
    protected AppConfig appConfig;
    protected Header[] headers;

    private String sid;
    private String cid;
    private String cidFrom;
    private double[] latLng;
    private String[] cityProvince;
    private boolean applySystemBar;
    /**
     * LinkedHashMap keeps registration order for notifyNetCallbacks and is guarded by its own
     * monitor.
     */
    private final Map<String, NetworkReconnectCallback> netCallbacks = new LinkedHashMap<>();
    /**
     * Created at most once, by watchNetwork.
     */
    private BroadcastReceiver netReceiver;

    protected RuntimeData() {
        instance = this;
    }

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    /** Installs this object as the process instance, reads the stored sid and builds the headers. */
    public void init(Context ctx, AppConfig conf) {
        instance = this;
        // The application context is kept when there is one, so no activity is retained.
        this.ctx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.appConfig = conf;
        // Clearing the cached sid makes getSid read the preferences again, as on a second init.
        sid = null;
        getSid();
        initHeaders();
        initCommonField();
    }

    /** Work left until the first screen is up: watching the network for registerNetCallback. */
    public void initLazy() {
        watchNetwork();
        isInit = true;
    }

    private synchronized void watchNetwork() {
        // The null check under the method lock keeps initLazy and registerNetCallback from
        // registering twice. Without a context nothing is watched yet, and a later call tries
        // again.
        if (netReceiver == null && ctx != null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts while the network is down are ignored; callbacks wait for one
                    // with the network up.
                    if (DeviceInfo.isNetworkAvailable(context)) {
                        notifyNetCallbacks();
                    }
                }
            };
            ctx.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** Fills headers; the app's subclass does it. */
    public void initHeaders() {
    }

    /** Fills the common request fields; the app's subclass does it. */
    public void initCommonField() {
    }

    /** Changes the value of the named header; the app's subclass does it. */
    public void updataHeaderFiled(String name, String value) {
    }

    public Header[] getHeaders() {
        // Built on first use once a configuration exists; without one the result can be null.
        if (headers == null && appConfig != null) {
            initHeaders();
        }
        return headers;
    }

    /**
     * Full URL of a server path: AppConfig.baseUrl joined to the path with one slash. A path that
     * already is an absolute http(s) URL is returned as it is.
     */
    public String getURL(String path) {
        if (path == null) {
            path = "";
        }
        // With baseUrl "x/", both "/a" and "a" give "x/a". With "x", "a" gives "x/a" through the
        // middle branch, and "/a" reaches plain concatenation, giving "x/a" too.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A missing config or baseUrl leaves the path as given.
        String base = appConfig == null || appConfig.baseUrl == null ? "" : appConfig.baseUrl;
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.isEmpty() && !path.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    public Context getContext() {
        return ctx;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /** The session id, kept in the preferences so it outlives the process. */
    public String getSid() {
        if (sid == null && ctx != null) {
            // The cache is read from preferences while it is null, so a null result keeps later
            // calls reading; callers always get a non-null string.
            sid = PreferenceHelper.getInstance().getString(KEY_SID);
        }
        return sid == null ? "" : sid;
    }

    public void setSid(String sid) {
        // Null is stored as empty, so after any setSid the cache is non-null and getSid stops
        // reading preferences.
        this.sid = sid == null ? "" : sid;
        if (ctx != null) {
            PreferenceHelper.getInstance().putString(KEY_SID, this.sid);
        }
    }

    /** Logged out (false) drops the stored session id; the login state is read from the sid. */
    public void setLoginStatus(boolean loggedIn) {
        // Only logout acts; true changes nothing here.
        if (!loggedIn) {
            setSid("");
        }
    }

    public String getCid() {
        return cid;
    }

    public String getCidFrom() {
        return cidFrom;
    }

    /** Push client id and the push service it came from. */
    public void setCid(String cid, String from) {
        this.cid = cid;
        this.cidFrom = from;
    }

    public Activity getCurrentActivity() {
        return ControllerLocator.getAppController().getCurrentActivity();
    }

    /** [0] latitude, [1] longitude. */
    public void updateLocation(double[] latLng) {
        this.latLng = latLng;
    }

    public void updateCityProvince(String[] cityProvince) {
        this.cityProvince = cityProvince;
    }

    /** cb.netCallback() runs once, when the network is back; a second callback under one key replaces the first. */
    public void registerNetCallback(String key, NetworkReconnectCallback cb) {
        synchronized (netCallbacks) {
            netCallbacks.put(key, cb);
        }
        // Ensures the receiver exists even if initLazy has not run, provided a context is set.
        watchNetwork();
    }

    private void notifyNetCallbacks() {
        List<NetworkReconnectCallback> due;
        synchronized (netCallbacks) {
            // Callbacks are copied and the map cleared under the lock, then run outside it. A
            // callback can therefore register again without deadlock, and its new entry waits for
            // the next reconnect.
            due = new ArrayList<>(netCallbacks.values());
            netCallbacks.clear();
        }
        for (NetworkReconnectCallback cb : due) {
            cb.netCallback();
        }
    }

    public boolean isApplySystemBar() {
        return applySystemBar;
    }

    public void setApplySystemBar(boolean applySystemBar) {
        this.applySystemBar = applySystemBar;
    }
}
