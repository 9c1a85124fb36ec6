/*
 * Coach record that is Parcelable and also extends OnChoosedInterface, supplying its name through
 * getStringName. Plain setters fill it, or CREATOR rebuilds it from a Parcel through the protected
 * constructor, including the nested TrainingEntity.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrerio.drive.study.others.OnChoosedInterface;

public class CoachEntity extends OnChoosedInterface implements Parcelable {

    private long userId;
    private String name;
    private String sex;
    private String mobile;
    private String avatar;
    private String carNumber;
    private long birth;
    private long teachTime;
    private TrainingEntity training;
    private String trainingName;
    private long lastTeachTime;

    public long getLastTeachTime() {
        return lastTeachTime;
    }

    public void setLastTeachTime(long lastTeachTime) {
        this.lastTeachTime = lastTeachTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public long getTeachTime() {
        return teachTime;
    }

    public void setTeachTime(long teachTime) {
        this.teachTime = teachTime;
    }

    public TrainingEntity getTraining() {
        return training;
    }

    public void setTraining(TrainingEntity training) {
        this.training = training;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public void setTrainingName(String trainingName) {
        this.trainingName = trainingName;
    }

    /**
     * Implements the base class hook by returning the coach's name, which is null until set.
     */
    @Override
    public String getStringName() {
        return name;
    }

    /**
     * Leaves every long at 0 and every reference null.
     */
    public CoachEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order, with sex written after trainingName. The
     * protected constructor reads in exactly this order, so a new field has to go at the same
     * place on both sides. Only the fields declared in this class are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        dest.writeString(this.carNumber);
        dest.writeLong(this.birth);
        dest.writeLong(this.teachTime);
        // A null training is written as a null marker and read back as null, so an unset training
        // survives the round trip.
        dest.writeParcelable(this.training, flags);
        dest.writeString(this.trainingName);
        dest.writeString(this.sex);
        dest.writeLong(this.lastTeachTime);
    }

    protected CoachEntity(Parcel in) {
        this.userId = in.readLong();
        this.name = in.readString();
        this.mobile = in.readString();
        this.avatar = in.readString();
        this.carNumber = in.readString();
        this.birth = in.readLong();
        this.teachTime = in.readLong();
        // The TrainingEntity class loader is passed so readParcelable can find its CREATOR when
        // rebuilding the nested object.
        this.training = in.readParcelable(TrainingEntity.class.getClassLoader());
        this.trainingName = in.readString();
        this.sex = in.readString();
        this.lastTeachTime = in.readLong();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, for example when a
     * CoachEntity is read back from an Intent extra.
     */
    public static final Creator<CoachEntity> CREATOR = new Creator<CoachEntity>() {
        @Override
        public CoachEntity createFromParcel(Parcel source) {
            return new CoachEntity(source);
        }

        @Override
        public CoachEntity[] newArray(int size) {
            return new CoachEntity[size];
        }
    };
}
