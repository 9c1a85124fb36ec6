/*
 * Stand-in for com.amap.api.maps.model.MyLocationStyle (AMap 3D map SDK): how the map shows the
 * my-location point. The real SDK draws it with its GL renderer, which is not here; the stand-in
 * keeps the settings, and AMap reads the type (LOCATION_TYPE_LOCATE moves the camera to the first
 * fix).
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /**
     * Locate once and move the camera to the fix (the real SDK's value).
     */
    public static final int LOCATION_TYPE_LOCATE = 1;

    // The real SDK's default, LOCATION_TYPE_LOCATION_ROTATE.
    private int myLocationType = 4;
    private int strokeColor;
    private int radiusFillColor;
    private boolean showMyLocation = true;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle() {
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }
}
