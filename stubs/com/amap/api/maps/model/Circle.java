/*
 * Stand-in for com.amap.api.maps.model.Circle (AMap 3D map SDK), made by AMap.addCircle. The real
 * SDK draws it with its GL renderer, which is not here; the stand-in keeps the centre and radius
 * (getCenter/getRadius, as in the real SDK) so a test can read the circle the app drew.
 */
package com.amap.api.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private boolean removed;

    /**
     * Stand-in: called by AMap.addCircle.
     */
    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    /**
     * Radius in metres.
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Takes the circle off the map (AMap.getCircles no longer lists it).
     */
    public void remove() {
        removed = true;
    }

    /**
     * Stand-in only (Marker has the same in the real SDK): whether remove was called.
     */
    public boolean isRemoved() {
        return removed;
    }
}
