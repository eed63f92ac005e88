/*
 * Runs continuous device location through the AMap SDK. startLocation stores the callback, builds
 * a fresh client with the settings from createOption, registers this object as its listener and
 * starts it; each fix then reaches onLocationChanged, which on success records a
 * latitude-longitude array in RuntimeData and passes the same array to the callback, or passes
 * null on failure. stopLocation stops and destroys the client, after which no more fixes arrive.
 */
package com.app.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;

/**
 * GaoDeLocationManager 高德定位
 */
public class GaoDeLocationManager implements AMapLocationListener {

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient client = null;
    /**
     * 定位参数
     */
    private AMapLocationClientOption option = null;
    private Context context;
    /**
     * Set by startLocation and kept after stopLocation; when null, fixes are only stored in
     * RuntimeData.
     */
    private DataCallback<double[]> callback = null;

    public GaoDeLocationManager(Context mContext) {
        context = mContext;
    }

    /**
     * 开始定位
     */
    public void startLocation(DataCallback<double[]> callback) {

        this.callback = callback;

        client = new AMapLocationClient(context);

        option = createOption();

        // Options and listener are set before startLocation so the first request uses them and its
        // result is delivered here.
        client.setLocationOption(option);

        client.setLocationListener(this);

        client.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            // onDestroy frees the client after stopping it; clearing the fields makes a second
            // stopLocation a no-op and lets startLocation build a new client.
            client.onDestroy();

            client = null;
            option = null;
        }
    }

    /**
     * 创建AMapLocationClientOption对象实例 设置定位参数
     *
     * @return 定位参数
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption mAMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式
        mAMapLocationClientOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network positioning does not wait for GPS, and requests time out after 30000 ms, that is
        // 30 s.
        mAMapLocationClientOption.setGpsFirst(false);
        mAMapLocationClientOption.setHttpTimeOut(30000L);
        // Repeats every 250000 ms, about 4 min 10 s, because one-shot mode is off, so fixes keep
        // coming until stopLocation.
        mAMapLocationClientOption.setInterval(250000L);
        mAMapLocationClientOption.setNeedAddress(true);
        mAMapLocationClientOption.setOnceLocation(false);
        // The static protocol setting that follows applies HTTP to every client in the process,
        // not just this option object.
        mAMapLocationClientOption.setOnceLocationLatest(false);
        // 网络请求协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mAMapLocationClientOption.setSensorEnable(false);
        mAMapLocationClientOption.setWifiScan(true);
        mAMapLocationClientOption.setLocationCacheEnable(true);

        return mAMapLocationClientOption;
    }

    /**
     * 定位结果回调
     *
     * @param amapLocation {@link AMapLocation}
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored entirely; the callback is not called.
        if (null != amapLocation) {
            // 定位回调
            StringBuffer sb = new StringBuffer();
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调
                if (Logger.debug) {
                    // The detailed fields are collected only when Logger.debug is set; otherwise
                    // the log below prints empty text.
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + amapLocation.getProvider() + "\n");

                    sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                    sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + amapLocation.getCountry() + "\n");
                    sb.append("省            : " + amapLocation.getProvince() + "\n");
                    sb.append("市            : " + amapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                    sb.append("区            : " + amapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
                }
                Logger.e("XX", "搞的定位:" + sb);

                // Latitude comes first, then longitude, e.g. {39.9, 116.4}; RuntimeData and the
                // callback receive this same array.
                double[] latLon = new double[]{
                        amapLocation.getLatitude(), amapLocation.getLongitude()};
                RuntimeData.getInstance().updateLocation(latLon);

                if (callback != null) {
                    callback.dataCallback(latLon);
                }

            } else {
                // 显示错误信息
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                Logger.error("XX", "搞的定位错误:" + sb);
                if (callback != null) {
                    // Failure sends null, so callbacks must accept a null array.
                    callback.dataCallback(null);
                }
            }
            sb.toString();
        }
    }
}
