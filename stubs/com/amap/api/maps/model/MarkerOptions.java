/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions (AMap 3D map SDK): what AMap.addMarker
 * builds a Marker from. The real SDK needs a GL device and AMap's servers, which are not here.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {
    String title;
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;
    boolean visible = true;

    public MarkerOptions() {
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
