/*
 * Holds an exam price with a district and a boolean flag, and lets Android pass the whole object
 * between components as a Parcelable. The parcel is written and read field by field in one fixed
 * order: flag, district, then price.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamPriceEntity implements Parcelable {
    private boolean forceInit;
    private long examPrice;
    private GeoDistrictEntity geoDistrictEntity;

    public ExamPriceEntity() {
    }

    /**
     * Leaves examPrice at 0, so callers that need a price must call setExamPrice afterwards.
     */
    public ExamPriceEntity(boolean forceInit, GeoDistrictEntity geoDistrictEntity) {
        this.forceInit = forceInit;
        this.geoDistrictEntity = geoDistrictEntity;
    }

    public boolean isForceInit() {
        return forceInit;
    }

    public void setForceInit(boolean forceInit) {
        this.forceInit = forceInit;
    }

    public GeoDistrictEntity getGeoDistrictEntity() {
        return geoDistrictEntity;
    }

    public void setGeoDistrictEntity(GeoDistrictEntity geoDistrictEntity) {
        this.geoDistrictEntity = geoDistrictEntity;
    }

    public long getExamPrice() {
        return examPrice;
    }

    public void setExamPrice(long examPrice) {
        this.examPrice = examPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.forceInit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.geoDistrictEntity, flags);
        dest.writeLong(this.examPrice);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads would misread the
     * district and price bytes.
     */
    protected ExamPriceEntity(Parcel in) {
        this.forceInit = in.readByte() != 0;
        // Passing GeoDistrictEntity's class loader lets readParcelable resolve the nested object's
        // CREATOR.
        this.geoDistrictEntity = in.readParcelable(GeoDistrictEntity.class.getClassLoader());
        this.examPrice = in.readLong();
    }

    public static final Creator<ExamPriceEntity> CREATOR = new Creator<ExamPriceEntity>() {
        @Override
        public ExamPriceEntity createFromParcel(Parcel source) {
            return new ExamPriceEntity(source);
        }

        @Override
        public ExamPriceEntity[] newArray(int size) {
            return new ExamPriceEntity[size];
        }
    };
}
