// Stand-in for Baidu location 7.x BDLocation: one location fix (coordinates and place names).
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;
    private String province;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        // Nothing in this stub sets these fields, so every fix reads 0.0 and null names, unlike
        // Baidu's BDLocation.
        return province;
    }
}
