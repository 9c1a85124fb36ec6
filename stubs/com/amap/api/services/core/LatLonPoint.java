/*
 * Stand-in for com.amap.api.services.core.LatLonPoint (AMap search SDK): a point, latitude first.
 * The real SDK needs AMap's servers, which are not reachable here. Only the members the app calls.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
