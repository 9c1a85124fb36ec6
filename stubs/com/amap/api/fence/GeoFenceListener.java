/*
 * Stand-in for com.amap.api.fence.GeoFenceListener (AMap location SDK): told when a fence added
 * with GeoFenceClient.addGeoFence has been created. The real SDK needs AMap's servers, which are
 * not here.
 */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    /**
     * @param fences   the fences created (one for a round fence)
     * @param errorCode 0 on success
     * @param customId the id given to addGeoFence
     */
    void onGeoFenceCreateFinished(List<GeoFence> fences, int errorCode, String customId);
}
