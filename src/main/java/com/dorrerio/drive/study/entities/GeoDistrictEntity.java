/*
 * Pairs an area code string with a district name and makes the pair Parcelable, so it can be
 * nested inside ExamPriceEntity's parcel.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoDistrictEntity implements Parcelable {
    private String adCode;
    private String district;

    /**
     * The only public constructor needs both values. There is no no-arg constructor, so instances
     * come from here or from CREATOR.
     */
    public GeoDistrictEntity(String adCode, String district) {
        this.adCode = adCode;
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // adCode is written before district, and the Parcel constructor reads them in that same
        // order. Either may be null, which writeString and readString carry through.
        dest.writeString(this.adCode);
        dest.writeString(this.district);
    }

    protected GeoDistrictEntity(Parcel in) {
        this.adCode = in.readString();
        this.district = in.readString();
    }

    public static final Creator<GeoDistrictEntity> CREATOR = new Creator<GeoDistrictEntity>() {
        @Override
        public GeoDistrictEntity createFromParcel(Parcel source) {
            return new GeoDistrictEntity(source);
        }

        @Override
        public GeoDistrictEntity[] newArray(int size) {
            return new GeoDistrictEntity[size];
        }
    };
}
