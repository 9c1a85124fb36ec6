/*
 * Stand-in for com.amap.api.maps.UiSettings (AMap 3D map SDK). The real SDK draws its own zoom and
 * my-location buttons on a GL map, which is not here; the stand-in draws no controls and only keeps
 * the switches the app sets.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
