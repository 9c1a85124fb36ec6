/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): one fix, an
 * android.location.Location (latitude, longitude, time) with AMap's error code and address. The
 * real SDK needs GPS and AMap's servers, which are not here; AMapLocationClient makes these from
 * the location setting. getAdCode, getCityCode and getAddress are not called by the app but
 * belong to what a fix reports.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setArea(String city, String cityCode, String district, String adCode, String address) {
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
    }

    /**
     * 0 on success (the real SDK's codes; the stand-in uses 1, invalid parameter, for a bad
     * location setting).
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * City name, e.g. "德阳市".
     */
    public String getCity() {
        return city;
    }

    /**
     * City telephone code, e.g. "0838".
     */
    public String getCityCode() {
        return cityCode;
    }

    /**
     * District name, e.g. "旌阳区".
     */
    public String getDistrict() {
        return district;
    }

    /**
     * Six-digit area code of the district, e.g. "510603".
     */
    public String getAdCode() {
        return adCode;
    }

    /**
     * Province, city and district, e.g. "四川省德阳市旌阳区".
     */
    public String getAddress() {
        return address;
    }
}
