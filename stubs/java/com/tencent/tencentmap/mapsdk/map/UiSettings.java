// Stand-in for the Tencent raster map SDK UiSettings: the stand-in map draws no controls, so these settings change nothing.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    UiSettings() {
    }

    public void setAnimationEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
