package com.dorrerio.drive.study.entities;

import java.util.List;

/**
 * One node of the district tree read with Gson from the asset gd_district_py.json: province, city
 * or district, each holding its children in districts. center is "lng,lat", longitude first.
 */
public class AMapCityEntity {

    private String name;
    private String adcode;
    private String center;
    private String pingYin;
    /**
     * May be null for leaf districts.
     */
    private List<AMapCityEntity> districts;

    public AMapCityEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getPingYin() {
        return pingYin;
    }

    public void setPingYin(String pingYin) {
        this.pingYin = pingYin;
    }

    public List<AMapCityEntity> getDistricts() {
        return districts;
    }

    public void setDistricts(List<AMapCityEntity> districts) {
        this.districts = districts;
    }

    /**
     * Spinners show an item through toString, so this returns the name ("" when it is null).
     */
    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
