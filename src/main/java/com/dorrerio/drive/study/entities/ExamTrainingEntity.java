/*
 * Carries one exam booking place's id, display text, price and map coordinates as bean fields, and
 * serialises them into a Parcel so they can be handed between screens. Serialisation is symmetric:
 * writeToParcel emits each field with a write matching its type, the protected Parcel constructor
 * reads them back in the same sequence, and CREATOR wraps that constructor for the framework.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place where the simulated exam can be booked. price is in cents. It travels in Bundles and
 * inside OrderEntity's Parcel, in the order examId, name, address, price, latitude, longitude.
 */
public class ExamTrainingEntity implements Parcelable {

    private long examId;
    private String name;
    private String address;
    /**
     * Whole cents kept as a long so prices stay integral, e.g. 12800 stands for 128.00 in the main
     * unit.
     */
    private long price;
    /**
     * Plain doubles default to 0 when unset, so a place with no coordinates looks like the point
     * 0,0 rather than an absent one.
     */
    private double latitude;
    private double longitude;

    public ExamTrainingEntity() {
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write types must match the reads one for one: the id and price use writeLong, the
        // coordinates writeDouble; a mismatch shifts every value read after it.
        dest.writeLong(this.examId);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeLong(this.price);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Reads the six values in the writeToParcel order.
     */
    protected ExamTrainingEntity(Parcel in) {
        this.examId = in.readLong();
        this.name = in.readString();
        this.address = in.readString();
        this.price = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an empty array
     * of the requested size for the framework to fill.
     */
    public static final Creator<ExamTrainingEntity> CREATOR = new Creator<ExamTrainingEntity>() {
        @Override
        public ExamTrainingEntity createFromParcel(Parcel source) {
            return new ExamTrainingEntity(source);
        }

        @Override
        public ExamTrainingEntity[] newArray(int size) {
            return new ExamTrainingEntity[size];
        }
    };
}
