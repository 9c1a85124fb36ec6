/*
 * Stand-in for com.amap.api.services.core.AMapException (AMap search SDK). The real SDK needs
 * AMap's servers, which are not reachable here. A checked exception, as NetService catches it from
 * GeocodeSearch.getFromLocation; PeriodChooseFragment compares result codes with
 * CODE_AMAP_SUCCESS.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /**
     * Result code of a successful search (the real SDK's value).
     */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
