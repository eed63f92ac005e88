// Stand-in for the Tencent raster map SDK MarkerOptions: where a new marker goes (icon, anchor and dragging are not drawn).
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
