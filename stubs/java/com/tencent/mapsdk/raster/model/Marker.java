// Stand-in for the Tencent raster map SDK Marker: a point on the map (rotation is not drawn).
package com.tencent.mapsdk.raster.model;

public class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotation(float rotation) {
    }
}
