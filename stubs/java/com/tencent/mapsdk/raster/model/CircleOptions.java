// Stand-in for the Tencent raster map SDK CircleOptions: centre, radius and colours of a new circle (the stand-in map draws no circles).
package com.tencent.mapsdk.raster.model;

public class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }
}
