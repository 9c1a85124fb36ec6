/*
 * Wraps a single long objectId in a Parcelable so it can be passed between Android components.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalMessageEntity implements Parcelable {
    /**
     * Stays 0 when the object is built with the no-arg constructor and never set.
     */
    private long objectId;

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds exactly one long, and the Parcel constructor reads exactly one long
        // back. Adding a field means changing both methods in the same order.
        dest.writeLong(this.objectId);
    }

    public NormalMessageEntity() {
    }

    protected NormalMessageEntity(Parcel in) {
        this.objectId = in.readLong();
    }

    public static final Creator<NormalMessageEntity> CREATOR = new Creator<NormalMessageEntity>() {
        @Override
        public NormalMessageEntity createFromParcel(Parcel source) {
            return new NormalMessageEntity(source);
        }

        @Override
        public NormalMessageEntity[] newArray(int size) {
            return new NormalMessageEntity[size];
        }
    };
}
