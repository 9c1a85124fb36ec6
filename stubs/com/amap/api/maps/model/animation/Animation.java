/*
 * Stand-in for com.amap.api.maps.model.animation.Animation (AMap 3D map SDK): a marker animation.
 * The real SDK plays it in its GL renderer, which is not here; the stand-in keeps the settings and
 * plays nothing (see Marker.startAnimation).
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private Interpolator interpolator;
    private long duration;

    Animation() {
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long durationMs) {
        this.duration = durationMs;
    }
}
