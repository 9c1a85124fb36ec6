/*
 * Holds the identity details of one bound Alipay account as plain bean fields and flattens them
 * into a Parcel so they can be handed between Android components. writeToParcel and the protected
 * Parcel constructor must stay in step, with the same fields in the same order and types. CREATOR
 * is what the framework calls to rebuild one instance, or an empty array of them, on the receiving
 * side.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Alipay account bound to a wallet. accountId 0 means no account is bound. It travels inside
 * WalletEntity's Parcel, in the order accountId, account, mobile, idCard, name.
 */
public class AliAccountEntity implements Parcelable {

    /**
     * A long, so it is written with writeLong and read with readLong; changing its type means
     * changing both sides.
     */
    private long accountId;
    private String account;
    private String mobile;
    private String idCard;
    private String name;

    public AliAccountEntity() {
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor; a
        // field added in only one place makes every later value come from the wrong slot.
        dest.writeLong(this.accountId);
        dest.writeString(this.account);
        dest.writeString(this.mobile);
        dest.writeString(this.idCard);
        dest.writeString(this.name);
    }

    /**
     * Reads the five values in the writeToParcel order.
     */
    protected AliAccountEntity(Parcel in) {
        this.accountId = in.readLong();
        this.account = in.readString();
        this.mobile = in.readString();
        this.idCard = in.readString();
        this.name = in.readString();
    }

    /**
     * The framework finds this field by its name, so it must stay public, static, final and called
     * CREATOR.
     */
    public static final Creator<AliAccountEntity> CREATOR = new Creator<AliAccountEntity>() {
        @Override
        public AliAccountEntity createFromParcel(Parcel source) {
            return new AliAccountEntity(source);
        }

        @Override
        public AliAccountEntity[] newArray(int size) {
            return new AliAccountEntity[size];
        }
    };
}
