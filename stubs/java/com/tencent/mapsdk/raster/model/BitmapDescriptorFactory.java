// Stand-in for the Tencent raster map SDK BitmapDescriptorFactory: marker icons from drawables.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
