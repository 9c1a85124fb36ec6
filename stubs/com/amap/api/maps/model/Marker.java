/*
 * Stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK), made by AMap.addMarker. The real
 * SDK draws markers with its GL renderer, which is not here; the stand-in keeps what the app reads
 * back: the title (the app matches marker clicks by title) and the position. A marker pinned to a
 * pixel with setPositionByPixels reports the point under that pixel for the current camera, as the
 * real one does. Animations are kept but not played.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final Projection projection;
    private final String title;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private boolean visible;
    private boolean clickable = true;
    private float zIndex;
    private Point pinnedPixel;
    private Animation animation;
    private boolean removed;

    /**
     * Stand-in: called by AMap.addMarker; projection is the map's, for pixel-pinned markers.
     */
    public Marker(Projection projection, MarkerOptions options) {
        this.projection = projection;
        this.title = options.title;
        this.position = options.position;
        this.icon = options.icon;
        this.visible = options.visible;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The options' position, or for a pixel-pinned marker the point under its pixel; null for a
     * marker with neither.
     */
    public LatLng getPosition() {
        if (pinnedPixel != null) {
            return projection.fromScreenLocation(new Point(pinnedPixel));
        }
        return position;
    }

    /**
     * Pins the marker to this pixel of the MapView, so it stays there while the map moves.
     */
    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * The stand-in draws nothing, so nothing moves; true when an animation was set.
     */
    public boolean startAnimation() {
        return animation != null && !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Takes the marker off the map (AMap.getMarkers no longer lists it).
     */
    public void remove() {
        removed = true;
    }

    /**
     * Removes the marker and releases its icon.
     */
    public void destroy() {
        remove();
        animation = null;
    }
}
