/*
 * Starts a location service and sends each received fix to two places: the DataCallback given to
 * start, and the shared RuntimeData singleton. RuntimeData also gets the city and province. start
 * creates the service once and reuses it, and stop unregisters the listener and stops the service.
 */
package com.app.model;

import android.content.Context;

import com.app.controller.DataCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;

public class LocationManager {
    private LocationService locationService;
    public BDAbstractLocationListener myListener = null;

    private Context context = null;

    private DataCallback<double[]> dataCallback = null;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Filled as loc[0] = latitude and loc[1] = longitude; RuntimeData and the
            // callback both depend on this order.
            double[] loc = new double[2];
            // Index 0 holds the city and index 1 the province.
            String[] cityNameArr = new String[2];
            loc[0] = location.getLatitude();
            loc[1] = location.getLongitude();

            cityNameArr[0] = location.getCity();
            cityNameArr[1] = location.getProvince();
            // The callback runs before RuntimeData is updated, so it still sees the previous
            // stored location there, and if it throws, neither update happens. It is called
            // without a null check, so start must receive a non-null callback.
            dataCallback.dataCallback(loc);

            RuntimeData.getInstance().updateLocation(loc);
            RuntimeData.getInstance().updateCityProvince(cityNameArr);

        }
    };


    public LocationManager(Context context) {
        this.context = context;
    }

    public void start(DataCallback<double[]> dataCallback) {
        this.dataCallback = dataCallback;
        try {
            if (locationService == null) {
                locationService = new LocationService(context);
            }
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * locationService is created only in start, so stop must come after a start call.
     */
    public void stop() {
        locationService.unregisterListener(mListener);
        locationService.stop();
    }
}
