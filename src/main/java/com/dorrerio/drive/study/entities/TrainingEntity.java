package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A training ground. It travels in Bundles and inside CoachEntity and OrderEntity.PeriodBean, in
 * the order trainingId, name, address, tags, latitude, longitude.
 */
public class TrainingEntity implements Parcelable {

    private long trainingId;
    private String name;
    private String address;
    /**
     * May be null. writeStringList and createStringArrayList carry null through.
     */
    private List<String> tags;
    private double latitude;
    private double longitude;

    /**
     * Also used by callers as an empty fallback, so every field stays at its default.
     */
    public TrainingEntity() {
    }

    public long getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(long trainingId) {
        this.trainingId = trainingId;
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

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.trainingId);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeStringList(this.tags);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Reads the six values in the writeToParcel order.
     */
    protected TrainingEntity(Parcel in) {
        this.trainingId = in.readLong();
        this.name = in.readString();
        this.address = in.readString();
        this.tags = in.createStringArrayList();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<TrainingEntity> CREATOR = new Creator<TrainingEntity>() {
        @Override
        public TrainingEntity createFromParcel(Parcel source) {
            return new TrainingEntity(source);
        }

        @Override
        public TrainingEntity[] newArray(int size) {
            return new TrainingEntity[size];
        }
    };
}
