/*
 * Wraps one image URL so the preview library can show it through its IThumbViewInfo interface,
 * which also requires Parcelable. The URL is the only state: writeToParcel writes that single
 * string, and CREATOR rebuilds an instance by reading it back and passing it to the constructor.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * An image the preview library shows (MaterialDetailsActivity's question image), by its URL.
 */
public class PreviewImageEntity implements IThumbViewInfo {
    /**
     * Final and set only in the constructor, so an instance never changes after it is created.
     */
    private final String url;

    public PreviewImageEntity(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Parcelable.Creator<PreviewImageEntity> CREATOR = new Parcelable.Creator<PreviewImageEntity>() {
        @Override
        public PreviewImageEntity createFromParcel(Parcel source) {
            return new PreviewImageEntity(source.readString());
        }

        @Override
        public PreviewImageEntity[] newArray(int size) {
            return new PreviewImageEntity[size];
        }
    };
}
