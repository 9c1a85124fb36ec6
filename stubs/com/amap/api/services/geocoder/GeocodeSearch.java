/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK). The real SDK asks
 * AMap's servers, which are not reachable here, so this one answers the synchronous reverse geocode
 * NetService.getAdCode uses from a small built-in table: the districts and counties of 德阳市 and a
 * few districts of two neighbouring cities. A point gets the district whose centre (AMap
 * coordinates) is nearest, provided that centre is within MAX_DISTANCE_METRES; farther points get
 * an address with empty fields, as the real SDK answers for points outside any district.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    /**
     * Coordinate type of AMap (GCJ-02) points; the real SDK's value.
     */
    public static final String AMAP = "autonavi";

    private static final double MAX_DISTANCE_METRES = 60000;
    private static final double EARTH_RADIUS_METRES = 6371000;

    private static final String SICHUAN = "四川省";
    private static final String DEYANG = "德阳市";
    private static final String CHENGDU = "成都市";
    private static final String MIANYANG = "绵阳市";

    // province, city, city code, district, adcode, centre longitude, centre latitude
    private static final District[] DISTRICTS = {
            new District(SICHUAN, DEYANG, "0838", "旌阳区", "510603", 104.389648, 31.130428),
            new District(SICHUAN, DEYANG, "0838", "罗江区", "510604", 104.507126, 31.303281),
            new District(SICHUAN, DEYANG, "0838", "中江县", "510623", 104.677831, 31.036810),
            new District(SICHUAN, DEYANG, "0838", "广汉市", "510681", 104.281903, 30.977150),
            new District(SICHUAN, DEYANG, "0838", "什邡市", "510682", 104.173653, 31.126881),
            new District(SICHUAN, DEYANG, "0838", "绵竹市", "510683", 104.200162, 31.343084),
            new District(SICHUAN, CHENGDU, "028", "锦江区", "510104", 104.080989, 30.657689),
            new District(SICHUAN, CHENGDU, "028", "青羊区", "510105", 104.055731, 30.667648),
            new District(SICHUAN, CHENGDU, "028", "金牛区", "510106", 104.043487, 30.692058),
            new District(SICHUAN, CHENGDU, "028", "武侯区", "510107", 104.051670, 30.630862),
            new District(SICHUAN, CHENGDU, "028", "新都区", "510114", 104.160220, 30.824223),
            new District(SICHUAN, MIANYANG, "0816", "涪城区", "510703", 104.740971, 31.463557),
            new District(SICHUAN, MIANYANG, "0816", "游仙区", "510704", 104.770006, 31.484772),
    };

    public GeocodeSearch(Context context) {
    }

    /**
     * Blocking reverse geocode; callers run it off the main thread.
     *
     * @throws AMapException when the query or its point is missing or the latitude is out of range
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        double latitude = query.getPoint().getLatitude();
        double longitude = query.getPoint().getLongitude();
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || latitude < -90 || latitude > 90) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        District nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (District district : DISTRICTS) {
            double distance = distanceMetres(latitude, longitude, district.latitude, district.longitude);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = district;
            }
        }
        if (nearest == null || nearestDistance > MAX_DISTANCE_METRES) {
            return new RegeocodeAddress("", "", "", "", "");
        }
        return new RegeocodeAddress(nearest.province, nearest.city, nearest.cityCode, nearest.name,
                nearest.adCode);
    }

    // great-circle distance (haversine)
    private static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = Math.toRadians(lat2 - lat1);
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static final class District {
        final String province;
        final String city;
        final String cityCode;
        final String name;
        final String adCode;
        final double longitude;
        final double latitude;

        District(String province, String city, String cityCode, String name, String adCode,
                 double longitude, double latitude) {
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.name = name;
            this.adCode = adCode;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}
