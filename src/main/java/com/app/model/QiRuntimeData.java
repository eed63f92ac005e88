/*
 * Keeps app-wide runtime state in one lazily created instance: bootstrap and unread data, a list
 * of live activities, and the headers and common fields sent with network calls. initHeaders fills
 * a fixed nine-slot header array, and setSid later patches its x-sid slot in place through
 * updataHeaderFiled, so initHeaders must run first. addActivity and removeActivity(Activity)
 * maintain the activity list, while the name-based methods only finish activities.
 */
package com.app.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.UnReadP;
import com.app.model.protocol.UserSimpleP;
import com.app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class QiRuntimeData extends RuntimeData {

    private List<NameValuePair> commonField = null;
    private UserSimpleP selfData;
    private static QiRuntimeData instance;
    private int open_mobile_event;

    public void setUnReadP(UnReadP unReadP) {
        this.unReadP = unReadP;
    }

    private UnReadP unReadP;

    //判断是否刷新订单列表
    public static boolean isRefreshOrder = false;

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Keeps the order in which activities were added. Entries leave only through
     * removeActivity(Activity), so a finished activity stays listed until that is called.
     */
    private List<Activity> activityList = new ArrayList<>();
    private boolean isApplySystemBar;

    public UnReadP getUnReadP() {
        return unReadP;
    }

    public BootStrap getBootStrap() {
        return bootStrap;
    }


    public void setBootStrap(BootStrap bootStrap) {
        this.bootStrap = bootStrap;
    }

    private BootStrap bootStrap;


    public int getOpen_mobile_event() {
        return open_mobile_event;
    }


    public void setOpen_mobile_event(int open_mobile_event) {
        this.open_mobile_event = open_mobile_event;
    }

    @Override
    public boolean isApplySystemBar() {
        return isApplySystemBar;
    }

    @Override
    public void setApplySystemBar(boolean applySystemBar) {
        isApplySystemBar = applySystemBar;
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static QiRuntimeData getInstance() {
        if (instance == null) {
            instance = new QiRuntimeData();
        }
        return instance;
    }

    /**
     * Appends the activity, then logs the simple class name of every tracked activity, so each
     * addition prints the whole list.
     */
    public void addActivity(Activity activity){
        if(activityList != null) {
            activityList.add(activity);
            for (Activity ti : activityList) {
                Log.d("ActivityTAG", ti.getClass().getSimpleName());
            }
        }

    }


    /**
     * Finishes every tracked activity whose simple class name differs from className, keeping only
     * the matches. For example, with Main, Detail and Pay tracked and className "Main", Detail and
     * Pay are finished. The list itself is not changed.
     */
    public void finishActivityTo(String className){
        if(activityList == null)
            return;
        for(Activity activity : activityList){
            if(activity != null && !TextUtils.equals(activity.getClass().getSimpleName(), className))
                activity.finish();
        }
    }

    /**
     * Finishes each tracked activity whose simple class name equals className and leaves the list
     * unchanged.
     */
    public void removeActivity(String className){
        if(activityList != null){
            for(Activity activity : activityList){
                if(activity != null && TextUtils.equals(activity.getClass().getSimpleName(), className))
                    activity.finish();
            }
        }
    }
    /**
     * Only drops the entry from the list; the activity is not finished.
     */
    public void removeActivity(Activity activity){
        if(activityList != null){
            activityList.remove(activity);
        }
    }



    @Override
    public void init(Context cx, AppConfig appConfig1) {
        super.init(cx, appConfig1);
    }

    @Override
    public void initHeaders() {
        // The array is allocated once, and later calls overwrite the same slots in place.
        if (headers == null)
            headers = new Header[9];
        headers[0] = new Header("x-code", appConfig.xCode);
        headers[1] = new Header("x-platform", "android");
        headers[2] = new Header("x-platform-version", Build.VERSION.RELEASE);
        headers[3] = new Header("x-soft-version", DeviceInfo.getVersionName(ctx));
        headers[4] = new Header("x-api-version", appConfig.api_version);
        headers[5] = new Header("x-ua", Build.MODEL);
        // A non-empty getSid() wins over a non-empty selfData sid, which wins over this empty
        // default. With a selfData sid of "a" and getSid() returning "b", x-sid ends as "b".
        headers[6] = new Header("x-sid", "");
        if((selfData != null) && !TextUtils.isEmpty(selfData.getSid()))
            headers[6] = new Header("x-sid", selfData.getSid());
        if(!TextUtils.isEmpty(getSid()))
            headers[6] = new Header("x-sid", getSid());
        headers[7] = new Header("x-fr", appConfig.channel);
        headers[8] = new Header("x-version-code", String.valueOf(DeviceInfo.getVersionCode(ctx)));
    }

    @Override
    public void initCommonField() {
        // The list is HTTPCaller's, so these fields go with its requests. A second call starts it
        // afresh rather than appending a duplicate set of fields.
        commonField = HTTPCaller.Instance().getCommonField();
        commonField.clear();
        commonField.add(new NameValuePair("versionCode", "" + DeviceInfo.getVersionCode(ctx)));
        commonField.add(new NameValuePair("versionName", DeviceInfo.getVersionName(ctx)));
        commonField.add(new NameValuePair("fr", RuntimeData.getInstance().getAppConfig().channel));
        commonField.add(new NameValuePair("platform", "android"));
        commonField.add(new NameValuePair("platform_version", Build.VERSION.RELEASE));
        commonField.add(new NameValuePair("code", RuntimeData.getInstance().getAppConfig().xCode));
        commonField.add(new NameValuePair("resolution", DeviceInfo.getScreenWidth(ctx) + "x" + DeviceInfo.getScreenHeight(ctx)));
        commonField.add(new NameValuePair("ua", Build.MODEL));
    }

    /**
     * Sets the value on every header with exactly that name, changing the Header objects in place.
     * headers must already be filled by initHeaders, because a null array or slot throws
     * NullPointerException.
     */
    @Override
    public void updataHeaderFiled(String name, String value) {
        for (int i = 0; i < headers.length; i++) {
            Header _new = headers[i];
            if (_new.getName().equals(name))
                _new.setValue(value);
        }
    }

    /**
     * Stores the sid in the parent, then updates the existing x-sid header so it matches without
     * calling initHeaders again.
     */
    @Override
    public void setSid(String sid) {
        super.setSid(sid);
        updataHeaderFiled("x-sid", sid);
    }
}
