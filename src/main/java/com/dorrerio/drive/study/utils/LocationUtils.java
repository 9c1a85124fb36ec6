/*
 * Keeps one AMap location client per application context, set to take a single fix per start, and
 * fans each fix out to listeners kept in a map keyed by owner. Callers register under an owner,
 * call startLocation, and later unregister with the same owner. Registering an owner again
 * replaces its listener.
 */
package com.dorrerio.drive.study.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定位帮助类: the application's one AMap location client. Each startLocation takes one fix and
 * hands it to every listener registered (by its owner) at that time.
 */
public class LocationUtils implements AMapLocationListener {
    private static LocationUtils instance;

    private final Context context;
    private final AMapLocationClient client;
    /**
     * LinkedHashMap keeps first-registration order, so listeners hear each fix in that order.
     */
    private final Map<Object, AMapLocationListener> listeners = new LinkedHashMap<>();

    private LocationUtils(Context context) {
        this.context = context;
        client = new AMapLocationClient(context);
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(this);
    }

    /**
     * The client of the application this context belongs to.
     */
    public static LocationUtils getInstance(Context context) {
        // A new client is built when none exists or the context's application context differs from
        // the stored one; a null context returns the existing instance.
        if (instance == null || context != null && instance.context != context.getApplicationContext()) {
            instance = new LocationUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void register(Object owner, AMapLocationListener listener) {
        listeners.put(owner, listener);
    }

    public void unregister(Object owner) {
        listeners.remove(owner);
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Iterating over a copy lets a listener unregister itself, or register another, from
        // inside its callback without disturbing this loop.
        for (AMapLocationListener listener : new ArrayList<>(listeners.values())) {
            listener.onLocationChanged(location);
        }
    }
}
