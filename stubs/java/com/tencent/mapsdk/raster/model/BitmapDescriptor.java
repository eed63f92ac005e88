// Stand-in for the Tencent raster map SDK BitmapDescriptor: a marker icon (the stand-in map draws no icons).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
