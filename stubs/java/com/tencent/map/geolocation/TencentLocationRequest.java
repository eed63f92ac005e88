// Stand-in for the Tencent location SDK's request: how often fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
