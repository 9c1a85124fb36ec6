/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeQuery (AMap search SDK): the point of a
 * reverse-geocode request. The real SDK needs AMap's servers, which are not reachable here.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /**
     * @param point      the point, latitude first
     * @param radius     search radius in metres; the stand-in answers districts only, so it is
     *                   not used
     * @param latLonType coordinate system; the app always passes GeocodeSearch.AMAP, the only one
     *                   the stand-in knows
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
