/*
 * Stand-in for com.amap.api.maps.LocationSource (AMap 3D map SDK): the app's source of my-location
 * fixes for the map. The real SDK needs a GL device, which is not here. The stand-in AMap calls
 * activate once the my-location layer is enabled and deactivate when it is disabled or the map is
 * destroyed.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * Given by the map to activate; the source hands it each fix (an AMapLocation).
     */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
