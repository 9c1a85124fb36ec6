/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK): how an
 * AMapLocationClient locates. The real SDK needs GPS and AMap's servers, which are not here; the
 * stand-in client only honours onceLocation (the real default, false, reports every 2 s).
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    /**
     * Kept only: every mode gives the position of the location setting (see AMapLocationClient).
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    /**
     * The real SDK's modes, with its spelling.
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
