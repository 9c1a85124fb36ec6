package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received push, wrapping the message it announces. It is passed in an Intent.
 */
public class PushMessageEntity implements Parcelable {

    /**
     * May be null. writeParcelable and readParcelable carry null through.
     */
    private MessageEntity message;

    public PushMessageEntity() {
    }

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.message, flags);
    }

    protected PushMessageEntity(Parcel in) {
        // Uses MessageEntity's class loader so its stored class name can be resolved.
        this.message = in.readParcelable(MessageEntity.class.getClassLoader());
    }

    public static final Creator<PushMessageEntity> CREATOR = new Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel source) {
            return new PushMessageEntity(source);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            return new PushMessageEntity[size];
        }
    };
}
