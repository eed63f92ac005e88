// Stand-in for the Tencent location SDK's manager: fixes come from Android's own location service
// (network provider) and reach the listener as TencentLocation.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final LocationManager system;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        system = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** Returns 0 when the listener is registered, 1 when the device can't give fixes (no permission). */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        // Every fix arrives with ERROR_OK and "OK", and onStatusUpdate is never called; the SDK
        // reports failed fixes through the error code and Wi-Fi, cell and GPS state through
        // onStatusUpdate.
        LocationListener l = new LocationListener() {
            @Override
            public void onLocationChanged(final Location fix) {
                listener.onLocationChanged(new TencentLocation() {
                    public double getLatitude() { return fix.getLatitude(); }
                    public double getLongitude() { return fix.getLongitude(); }
                    public float getAccuracy() { return fix.getAccuracy(); }
                    public float getBearing() { return fix.getBearing(); }
                }, TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Only Android's network provider is asked, with no minimum distance.
            system.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0, l);
        } catch (SecurityException | IllegalArgumentException e) {
            return 1;
        }
        listeners.put(listener, l);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener l = listeners.remove(listener);
        if (l != null) {
            system.removeUpdates(l);
        }
    }
}
