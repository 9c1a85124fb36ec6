/*
 * Stand-in for com.amap.api.fence.GeoFence (AMap location SDK): a round geofence as created by
 * GeoFenceClient. The real SDK needs AMap's servers, which are not here.
 */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

public class GeoFence {
    private final DPoint center;
    private final float radius;

    GeoFence(DPoint center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public DPoint getCenter() {
        return center;
    }

    /**
     * Radius in metres.
     */
    public float getRadius() {
        return radius;
    }
}
