/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK): an opaque camera change made by
 * CameraUpdateFactory and applied by AMap.moveCamera/animateCamera. The real SDK needs a GL device
 * and AMap's servers, which are not here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    // Either a whole position, or a target and zoom that keep the current tilt and bearing.
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
