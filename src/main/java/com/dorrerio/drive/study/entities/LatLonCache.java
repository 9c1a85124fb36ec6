/*
 * Keeps a latitude/longitude pair as two doubles that Gson turns into JSON and back.
 */
package com.dorrerio.drive.study.entities;

/**
 * The last located position, stored in preferences as JSON by Gson.
 */
public class LatLonCache {

    /**
     * Gson uses these field names as the JSON keys, so renaming one stops previously stored values
     * from being read.
     */
    private double latitude;
    private double longitude;

    public LatLonCache(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
