package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one text input screen. maxLength 0 or less means no limit; inputType is an
 * android.text.InputType value; showLines is the minimum number of visible lines. It is passed in
 * a Bundle, in the order title, hint, text, maxLength, inputType, showLines.
 */
public class InputEntity implements Parcelable {

    private String title;
    private String hint;
    private String text;
    private int maxLength;
    private int inputType;
    private int showLines;

    public InputEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getShowLines() {
        return showLines;
    }

    public void setShowLines(int showLines) {
        this.showLines = showLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.hint);
        dest.writeString(this.text);
        dest.writeInt(this.maxLength);
        dest.writeInt(this.inputType);
        dest.writeInt(this.showLines);
    }

    /**
     * Reads the six values in the writeToParcel order.
     */
    protected InputEntity(Parcel in) {
        this.title = in.readString();
        this.hint = in.readString();
        this.text = in.readString();
        this.maxLength = in.readInt();
        this.inputType = in.readInt();
        this.showLines = in.readInt();
    }

    public static final Creator<InputEntity> CREATOR = new Creator<InputEntity>() {
        @Override
        public InputEntity createFromParcel(Parcel source) {
            return new InputEntity(source);
        }

        @Override
        public InputEntity[] newArray(int size) {
            return new InputEntity[size];
        }
    };
}
