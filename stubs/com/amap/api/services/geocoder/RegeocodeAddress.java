/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK): the
 * administrative area of a reverse-geocoded point. The real SDK needs AMap's servers, which are not
 * reachable here; GeocodeSearch fills this from its own table. Empty strings, never null, when the
 * point lies in no known district (as the real SDK answers for such points).
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;

    RegeocodeAddress(String province, String city, String cityCode, String district, String adCode) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Six-digit area code of the district, e.g. "510603".
     */
    public String getAdCode() {
        return adCode;
    }
}
