package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chosen or located place: a display name, its city and city (ad)code, and coordinates.
 * longitude and latitude are boxed, so an unknown coordinate is null rather than 0. It is stored
 * in preferences by Gson and passed in Intents, in the order name, city, cityCode, longitude,
 * latitude.
 */
public class LocationEntity implements Parcelable {

    private String name;
    private String city;
    private String cityCode;
    private Double longitude;
    private Double latitude;

    public LocationEntity() {
    }

    public LocationEntity(String name, String city, String cityCode, Double longitude, Double latitude) {
        this.name = name;
        this.city = city;
        this.cityCode = cityCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        // writeValue keeps a null coordinate null on the other side.
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
    }

    /**
     * Reads the five values in the writeToParcel order.
     */
    protected LocationEntity(Parcel in) {
        this.name = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel source) {
            return new LocationEntity(source);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };
}
