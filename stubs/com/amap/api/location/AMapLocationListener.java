/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK): receives the fixes
 * of an AMapLocationClient. The real SDK needs GPS and AMap's servers, which are not here.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
