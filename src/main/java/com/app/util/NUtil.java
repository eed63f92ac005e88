/*
 * Bridges a native library named util. initWithTag obtains a handle once and keeps it in a static
 * field; resolveUrl and appendCommonFields add HTTPCaller's common parameters, pass the result
 * through native code, then reconcile the dno value with the device id saved in preferences: a
 * saved id replaces a differing value, and without one the first non-empty value seen is saved.
 * Until a non-zero handle exists both return early.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;

import java.util.List;

public class NUtil {

    // 由native处理url
    private static native String getData(Context cxt, int hd, String url);

    // 模糊bitmap
    public static native void blurBitMap(Bitmap bitmap, int r);

    // 初始化
    private static native int init(Context cxt, String tag);

    private static native void getData1(Context cxt, int hd, Object url);

    /**
     * 释放
     *
     * @param hd hd
     */
    private static native void release(int hd);

    static {
        try {
            // Load failures are swallowed so class initialization succeeds; a native method called
            // afterwards throws UnsatisfiedLinkError instead.
            System.loadLibrary("util");
        } catch (Exception | UnsatisfiedLinkError e) {
            // 忽略加载so出现的异常
        }
    }

    // 从so文件获得上下文句柄
    private static int handle = 0;

    /**
     * 使用默认tag初始化
     */
    public static void initDefault() {

        initWithTag(null);
    }

    /**
     * 使用指定的tag初始化
     */
    public static void initWithTag(String tag) {
        if (handle == 0) {
            // Runs only while the handle is 0, so repeat calls keep the first handle; if init
            // returns 0 the next call tries again.
            handle = init(RuntimeData.getInstance().getContext(), tag);
        }
    }


    /**
     * 关闭
     */
    public static void shutdown() {
        if (handle != 0) {
            release(handle);
        }
        handle = 0;
    }

    /**
     * 检查是否存在device id
     *
     * @return 是否有device id
     */
    private static boolean hasDeviceId() {
        return !TextUtils.isEmpty(getDeviceId());
    }

    /**
     * 保存在share preference的device id
     *
     * @return device id
     */
    private static String getDeviceId() {
        return PreferenceHelper.getInstance().getString("DEVICE_ID");
    }

    /**
     * 附加公用参数，交给native处理后返回url
     *
     * @param url 需要处理的url
     * @return 处理后的url
     */
    public static String resolveUrl(String url) {
        // With no handle or an empty url the result is "", not the input.
        if (handle != 0 && !TextUtils.isEmpty(url)) {

            // 因为url当参数附加，需要特殊处理
            url = url.contains("?") ? url + "&" : url + "?";
            // The separator added above lets the fields join the url: "a/b" becomes "a/b?" plus
            // the fields, and "a/b?x=1" becomes "a/b?x=1&" plus them.
            url += HTTPCaller.Instance().getCommonFieldString();

            String tmp = getData(RuntimeData.getInstance().getContext(), handle, url);
            // 因为在java调用中涉及了device id，处理比较复杂，需要进行相关的内容替换
            if (hasDeviceId()) {
                // 每次成功执行都需要替换
                String deviceId = getDeviceId();
                Uri uri = Uri.parse(tmp);
                String dnoUri = uri.getQueryParameter("dno");
                if (TextUtils.isEmpty(dnoUri)) {
                    // With no dno parameter, "&dno=" and the saved id are appended to the end.
                    tmp += "&" + "dno" + "="
                            + deviceId;
                } else {
                    if (!deviceId.equals(dnoUri)) {
                        // String.replace swaps every occurrence of the old value anywhere in the
                        // url, not only in the parameter.
                        tmp = tmp.replace(dnoUri, deviceId);
                        Logger.e("XX", "替换dno:" + dnoUri
                                + " 替换成:" + deviceId);
                    }
                }
            } else {
                // 没有默认值，只在成功执行一次时存储
                Uri uri = Uri.parse(tmp);
                String dnoUri = uri.getQueryParameter("dno");
                if (!TextUtils.isEmpty(dnoUri)) {
                    // Stored only when the native result carries a non-empty dno, so later calls
                    // take the saved-id branch.
                    PreferenceHelper.getInstance().putString("DEVICE_ID", dnoUri);
                    Logger.e("XX", "存入dno:" + dnoUri);
                }
            }
            return tmp;
        }
        return "";
    }

    private static NameValuePair findDnoPair(List<NameValuePair> nvps) {
        for (NameValuePair pair : nvps) {
            if (pair.getName().equals("dno")) {
                return pair;
            }
        }
        return null;
    }

    /**
     * 修改了参数存放的列表，添加公用参数并最终修改公用参数，让下层使用
     *
     * @param nvps 参数列表
     */
    public static void appendCommonFields(List<NameValuePair> nvps) {

        // With no handle the list is left exactly as passed in; otherwise it is changed in place.
        if (handle == 0) {
            return;
        }

        // 先把公用参数取出来并添加
        nvps.addAll(HTTPCaller.Instance().getCommonField());
        // 最后修改列表内可改变内容
        getData1(RuntimeData.getInstance().getContext(), handle, nvps);

        // 因为在java调用中涉及了device id，处理比较复杂，需要进行相关的内容替换
        if (hasDeviceId()) {
            // 每次成功执行都需要替换
            String deviceId = getDeviceId();
            NameValuePair dnop = findDnoPair(nvps);
            if (dnop != null) {
                // Only an existing dno pair is overwritten; when the list has none, none is added,
                // unlike resolveUrl.
                if (!dnop.getValue().equals(deviceId)) {
                    Logger.e("XX", "替换dno:" + dnop.getValue()
                            + " 替换成:" + deviceId);
                    dnop.setValue(deviceId);
                }
            }
        } else {
            // 没有默认值，只在成功执行一次时存储
            NameValuePair dnop = findDnoPair(nvps);
            if (dnop != null) {
                if (!TextUtils.isEmpty(dnop.getValue())) {
                    // The first non-empty value is saved, after which the branch above applies on
                    // later calls.
                    PreferenceHelper.getInstance().putString("DEVICE_ID",
                            dnop.getValue());
                    Logger.e("XX", "存入dno:" + dnop.getValue());
                }
            }
        }
    }
}
