// Stand-in for the Tencent raster map SDK Circle: a circle of a radius in metres around a point.
package com.tencent.mapsdk.raster.model;

public class Circle {
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
