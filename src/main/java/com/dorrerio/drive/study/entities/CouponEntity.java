/*
 * Parcelable coupon record with an id, money, threshold, and start and end times as long values,
 * state and range as strings, and a choose flag. It has plain accessors and a public no-arg
 * constructor. CREATOR rebuilds instances from a Parcel through the protected constructor.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponEntity implements Parcelable{

    private long couponId;
    private long money;
    private long startTime;
    private String state;
    private long endTime;
    private String range;
    private long threshold;
    /**
     * The choose flag is carried through the parcel like the other fields, so a parceled coupon
     * keeps its choose state.
     */
    private boolean choose;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the protected constructor one for one; a long
        // read in a string's slot scrambles every later value.
        dest.writeLong(this.couponId);
        dest.writeLong(this.money);
        dest.writeLong(this.startTime);
        dest.writeString(this.state);
        dest.writeLong(this.endTime);
        dest.writeString(this.range);
        dest.writeLong(this.threshold);
        // The flag is written as a byte, with true as 1 and false as 0, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
    }

    protected CouponEntity(Parcel in) {
        this.couponId = in.readLong();
        this.money = in.readLong();
        this.startTime = in.readLong();
        this.state = in.readString();
        this.endTime = in.readLong();
        this.range = in.readString();
        this.threshold = in.readLong();
        this.choose = in.readByte() != 0;
    }

    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Leaves every number at 0, both strings null and choose false.
     */
    public CouponEntity() {

    }
}
