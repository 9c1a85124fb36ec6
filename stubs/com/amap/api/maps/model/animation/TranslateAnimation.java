/*
 * Stand-in for com.amap.api.maps.model.animation.TranslateAnimation (AMap 3D map SDK): moves a
 * marker to a point. The real SDK plays it in its GL renderer, which is not here; the stand-in
 * keeps the target and plays nothing.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
