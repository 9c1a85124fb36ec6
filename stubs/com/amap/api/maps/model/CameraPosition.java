/*
 * Stand-in for com.amap.api.maps.model.CameraPosition (AMap 3D map SDK): where the camera looks.
 * The real SDK needs a GL device and AMap's servers, which are not here.
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
