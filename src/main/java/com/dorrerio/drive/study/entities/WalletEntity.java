/*
 * Parcelable holder for a long balance, an AliAccountEntity and a long minimum withdrawal amount.
 * writeToParcel and the protected Parcel constructor handle these three values in the same order:
 * balance, account, then minimum. CREATOR rebuilds instances through that constructor. The public
 * no-argument constructor and setters allow an empty wallet to be filled field by field.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletEntity implements Parcelable {

    /**
     * balance : 0
     * aliAccount : {"uid":1,"aliAccount":null,"aliIdcard":null,"aliAccountName":null}
     * minWithdraw : 10000
     */

    private long balance;
    private AliAccountEntity aliAccount;
    private long minWithdraw;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public AliAccountEntity getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(AliAccountEntity aliAccount) {
        this.aliAccount = aliAccount;
    }

    public long getMinWithdraw() {
        return minWithdraw;
    }

    public void setMinWithdraw(long minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.balance);
        // A null aliAccount is written as a null marker and comes back as null. Because the
        // account sits between the two longs, minWithdraw can be read only after the account's own
        // data has been consumed.
        dest.writeParcelable(this.aliAccount, flags);
        dest.writeLong(this.minWithdraw);
    }

    public WalletEntity() {
    }

    /**
     * Reads balance, aliAccount and minWithdraw in the same order that writeToParcel wrote them.
     */
    protected WalletEntity(Parcel in) {
        this.balance = in.readLong();
        this.aliAccount = in.readParcelable(AliAccountEntity.class.getClassLoader());
        this.minWithdraw = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR, and its newArray returns an array with every
     * slot null.
     */
    public static final Parcelable.Creator<WalletEntity> CREATOR = new Parcelable.Creator<WalletEntity>() {
        @Override
        public WalletEntity createFromParcel(Parcel source) {
            return new WalletEntity(source);
        }

        @Override
        public WalletEntity[] newArray(int size) {
            return new WalletEntity[size];
        }
    };
}
