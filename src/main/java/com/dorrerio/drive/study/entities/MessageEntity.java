package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message or notice. type is ORDER, AUTH, WALLET, COUPON, VERSION or OTHERS; relatedId is the id
 * of the order or wallet record it refers to; time is in epoch ms. It travels inside
 * PushMessageEntity's Parcel, in the order messageId, relatedId, type, title, content, time,
 * unread.
 */
public class MessageEntity implements Parcelable {

    private long messageId;
    private long relatedId;
    private String type;
    private String title;
    private String content;
    private long time;
    private boolean unread;

    public MessageEntity() {
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.messageId);
        dest.writeLong(this.relatedId);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        dest.writeByte(this.unread ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the seven values in the writeToParcel order.
     */
    protected MessageEntity(Parcel in) {
        this.messageId = in.readLong();
        this.relatedId = in.readLong();
        this.type = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        this.unread = in.readByte() != 0;
    }

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel source) {
            return new MessageEntity(source);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
}
