// Stand-in for the Tencent location SDK's fix (the served SDK fails bytecode verification under Robolectric).
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    float getBearing();
}
