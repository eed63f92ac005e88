// Stand-in for Baidu location 7.x BDAbstractLocationListener: receives location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
