// Stand-in for the Tencent raster map SDK BitmapDescriptor: a marker icon by drawable resource.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
