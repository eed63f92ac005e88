/*
 * Adapts the platform LocationManager to BDAbstractLocationListener callers. start picks the best
 * enabled provider matching the Criteria and requests fixes at most every 3000 ms with no distance
 * threshold. Each fix is geocoded on a new thread, wrapped in a BDLocation subclass and handed to
 * every registered listener on the main looper. Listeners can register and unregister from any
 * thread while deliveries run.
 */
package com.app.model;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location client behind LocationManager, in the place of the Baidu location SDK's client (the SDK
 * can't be had): fixes come from the platform location service, every 3 s at most, and reach the
 * listeners on the main thread as a BDLocation with city and province from the platform geocoder.
 */
public class LocationService {
    private final Context context;
    private final android.location.LocationManager platform;
    /**
     * Copy-on-write lets the loop in deliver iterate while listeners come and go; the contains
     * check in registerListener keeps each listener in the list once.
     */
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read only in start, so setLocationOption takes effect on the next start.
     */
    private Criteria option;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location fix) {
            // A thread per fix keeps the geocoder's possible network lookup off the main looper
            // the updates arrive on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            }).start();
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

    public LocationService(Context context) {
        // The application context is kept so no activity is held for the service's lifetime.
        this.context = context.getApplicationContext();
        platform = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        option = getDefaultLocationClientOption();
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public Criteria getDefaultLocationClientOption() {
        Criteria criteria = new Criteria();
        // Coarse accuracy lets any enabled provider with coarse or finer accuracy qualify.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        return criteria;
    }

    public void setLocationOption(Criteria option) {
        this.option = option;
    }

    /** Needs the location permission (SecurityException without it). */
    public void start() {
        // With enabledOnly true and no enabled provider matching, getBestProvider gives null and
        // start does nothing, with no error reaching the listeners.
        String provider = platform.getBestProvider(option, true);
        if (provider != null) {
            // Requesting again with the same listener replaces the earlier request rather than
            // adding a second one.
            platform.requestLocationUpdates(provider, 3000, 0, platformListener, Looper.getMainLooper());
        }
    }

    public void stop() {
        platform.removeUpdates(platformListener);
    }

    /** Runs on a worker thread: the geocoder may go to the network. */
    private void deliver(final Location fix) {
        String city = null, province = null;
        try {
            // At most one address is asked for; city is its locality and province its admin area,
            // and either may be null.
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                city = found.get(0).getLocality();
                province = found.get(0).getAdminArea();
            }
        } catch (Exception e) {
            // no geocoder or no network: the fix goes out without place names
        }
        // Final copies so the anonymous BDLocation below can capture them.
        final String cityName = city, provinceName = province;
        main.post(new Runnable() {
            @Override
            public void run() {
                // Only latitude, longitude, city and province are overridden; every other
                // BDLocation getter keeps the base class value.
                BDLocation location = new BDLocation() {
                    @Override
                    public double getLatitude() {
                        return fix.getLatitude();
                    }

                    @Override
                    public double getLongitude() {
                        return fix.getLongitude();
                    }

                    @Override
                    public String getCity() {
                        return cityName;
                    }

                    @Override
                    public String getProvince() {
                        return provinceName;
                    }
                };
                for (BDAbstractLocationListener l : listeners) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
