package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A driving school (the class name keeps the project's "Fashrschule" spelling; the id field is
 * fahrschuleId). price is the registration price in cents. It travels in Intents and Bundles, in
 * the order fahrschuleId, name, address, price, latitude, longitude, tags.
 */
public class FashrschuleEntity implements Parcelable {

    private long fahrschuleId;
    private String name;
    private String address;
    private long price;
    private double latitude;
    private double longitude;
    /**
     * May be null. writeStringList and createStringArrayList carry null through.
     */
    private List<String> tags;

    public FashrschuleEntity() {
    }

    public long getFahrschuleId() {
        return fahrschuleId;
    }

    public void setFahrschuleId(long fahrschuleId) {
        this.fahrschuleId = fahrschuleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fahrschuleId);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeLong(this.price);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeStringList(this.tags);
    }

    /**
     * Reads the seven values in the writeToParcel order.
     */
    protected FashrschuleEntity(Parcel in) {
        this.fahrschuleId = in.readLong();
        this.name = in.readString();
        this.address = in.readString();
        this.price = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.tags = in.createStringArrayList();
    }

    public static final Creator<FashrschuleEntity> CREATOR = new Creator<FashrschuleEntity>() {
        @Override
        public FashrschuleEntity createFromParcel(Parcel source) {
            return new FashrschuleEntity(source);
        }

        @Override
        public FashrschuleEntity[] newArray(int size) {
            return new FashrschuleEntity[size];
        }
    };
}
