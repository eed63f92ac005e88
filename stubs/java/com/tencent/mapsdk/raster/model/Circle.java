// Stand-in for the Tencent raster map SDK Circle: a circle of a radius in metres around a point (the stand-in map draws no circles).
package com.tencent.mapsdk.raster.model;

public class Circle {

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
    }
}
