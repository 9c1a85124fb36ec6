/*
 * Parcelable record for a chapter: five strings (description, icon, JSON file, JSON name, id) and
 * a question count. Its fields are set through setters after the public no-arg constructor, or
 * rebuilt from a Parcel through CREATOR, which calls the protected constructor.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterEntity implements Parcelable{
    private String chapterDesc;
    private String chapterIcon;
    private String chapterJsonFile;
    private String  chapterJsonName;
    private String  chapterid;
    /**
     * This is an int, so a chapter never given a count parcels and reads back as 0.
     */
    private int questionNumber;

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public String getChapterIcon() {
        return chapterIcon;
    }

    public void setChapterIcon(String chapterIcon) {
        this.chapterIcon = chapterIcon;
    }

    public String getChapterJsonFile() {
        return chapterJsonFile;
    }

    public void setChapterJsonFile(String chapterJsonFile) {
        this.chapterJsonFile = chapterJsonFile;
    }

    public String getChapterJsonName() {
        return chapterJsonName;
    }

    public void setChapterJsonName(String chapterJsonName) {
        this.chapterJsonName = chapterJsonName;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }


    /**
     * Writes five strings and then one int. The protected constructor reads them in exactly this
     * order, so a new field must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterDesc);
        dest.writeString(this.chapterIcon);
        dest.writeString(this.chapterJsonFile);
        dest.writeString(this.chapterJsonName);
        dest.writeString(this.chapterid);
        dest.writeInt(this.questionNumber);
    }

    public ChapterEntity() {
    }

    /**
     * readString returns null where null was written, so unset strings stay null after the round
     * trip.
     */
    protected ChapterEntity(Parcel in) {
        this.chapterDesc = in.readString();
        this.chapterIcon = in.readString();
        this.chapterJsonFile = in.readString();
        this.chapterJsonName = in.readString();
        this.chapterid = in.readString();
        this.questionNumber = in.readInt();
    }

    public static final Creator<ChapterEntity> CREATOR = new Creator<ChapterEntity>() {
        @Override
        public ChapterEntity createFromParcel(Parcel source) {
            return new ChapterEntity(source);
        }

        @Override
        public ChapterEntity[] newArray(int size) {
            return new ChapterEntity[size];
        }
    };

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
