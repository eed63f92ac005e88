// Stand-in for the Tencent raster map SDK Projection: a linear map between screen pixels and coordinates around the camera centre.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;

public class Projection {
    private final LatLng centre;
    private final double degreesPerPixel;
    private final int centreX;
    private final int centreY;

    Projection(CameraPosition camera, int width, int height) {
        centre = camera.getTarget();
        degreesPerPixel = degreesPerPixel(camera.getZoom());
        centreX = width / 2;
        centreY = height / 2;
    }

    /** Zoom z shows the whole 360 degrees across 256 * 2^z pixels. */
    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(centreX + (point.getLongitude() - centre.getLongitude()) / degreesPerPixel),
                (int) Math.round(centreY - (point.getLatitude() - centre.getLatitude()) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(centre.getLatitude() - (point.y - centreY) * degreesPerPixel,
                centre.getLongitude() + (point.x - centreX) * degreesPerPixel);
    }
}
