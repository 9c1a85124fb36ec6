/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap 3D map SDK): an icon for a marker or
 * the my-location point. The real SDK uploads it to its GL renderer, which is not here; the
 * stand-in map draws nothing, so this only holds the drawable resource id or the bitmap it was
 * made from.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
