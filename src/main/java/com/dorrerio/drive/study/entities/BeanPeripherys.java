/*
 * Parcelable carrier for three strings, an image plus an applet id and path, so it can be passed
 * between Android components in a Bundle or an Intent.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanPeripherys implements Parcelable {

    private String image;
    private String appletId;
    private String appletPath;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field;
        // reordering one side scrambles the values.
        dest.writeString(this.image);
        dest.writeString(this.appletId);
        dest.writeString(this.appletPath);
    }

    /**
     * The only constructor here is protected, so code outside the package and its subclasses
     * obtains instances through CREATOR.
     */
    protected BeanPeripherys(Parcel in) {
        this.image = in.readString();
        this.appletId = in.readString();
        this.appletPath = in.readString();
    }

    public static final Creator<BeanPeripherys> CREATOR = new Creator<BeanPeripherys>() {
        @Override
        public BeanPeripherys createFromParcel(Parcel source) {
            return new BeanPeripherys(source);
        }

        @Override
        public BeanPeripherys[] newArray(int size) {
            return new BeanPeripherys[size];
        }
    };
}
