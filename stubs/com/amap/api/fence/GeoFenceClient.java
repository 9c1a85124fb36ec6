/*
 * Stand-in for com.amap.api.fence.GeoFenceClient (AMap location SDK). The real client creates
 * fences with AMap's servers and watches them with GPS, none of which is here. The app uses it
 * only to get a round fence back and draw it, so the stand-in creates the fence itself and does
 * not watch it (no enter/stay broadcasts). The result goes to the listener later, posted to the
 * main looper, as the real SDK answers asynchronously (the app sets its listener after its first
 * addGeoFence); the listener is read when the result is delivered.
 */
package com.amap.api.fence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    /**
     * Trigger on entering (the real SDK's value).
     */
    public static final int GEOFENCE_IN = 1;
    /**
     * Trigger on staying inside (the real SDK's value).
     */
    public static final int GEOFENCE_STAYED = 4;

    // the real SDK's codes
    private static final int ADDGEOFENCE_SUCCESS = 0;
    private static final int ERROR_CODE_INVALID_PARAMETER = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GeoFenceListener listener;
    private int activateAction = GEOFENCE_IN;

    public GeoFenceClient(Context context) {
    }

    /**
     * Kept only: the stand-in does not watch fences.
     */
    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a round fence; the listener gets it (error code 0), or error code 1 and an empty
     * list for a missing centre or a radius that is not positive, as the real SDK answers.
     */
    public void addGeoFence(DPoint center, float radius, final String customId) {
        final List<GeoFence> fences;
        final int errorCode;
        if (center == null || !(radius > 0)) {
            fences = Collections.emptyList();
            errorCode = ERROR_CODE_INVALID_PARAMETER;
        } else {
            DPoint copy = new DPoint();
            copy.setLatitude(center.getLatitude());
            copy.setLongitude(center.getLongitude());
            fences = new ArrayList<>();
            fences.add(new GeoFence(copy, radius));
            errorCode = ADDGEOFENCE_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(fences, errorCode, customId);
                }
            }
        });
    }

    /**
     * Removes all fences. The stand-in keeps none, so there is nothing to remove; results of
     * fences already added are still delivered.
     */
    public void removeGeoFence() {
    }
}
