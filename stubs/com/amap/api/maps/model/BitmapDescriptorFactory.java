/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3D map SDK). The real SDK
 * decodes the icon for its GL renderer, which is not here; the stand-in keeps the source (see
 * BitmapDescriptor).
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    /**
     * Null for a null bitmap, as in the real SDK (the app passes a drawing cache, which may be
     * null).
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(0, bitmap);
    }
}
