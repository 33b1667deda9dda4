/*
 * Holds the member's email, phone, points and balance as strings, plus a needRefresh flag. It is
 * Parcelable, so it can be passed between Android components. writeToParcel and the Parcel
 * constructor move the five fields in one matching order.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员信息 (member_info). needRefresh is set locally when the balance or points may have changed.
 */
public class User implements Parcelable {
    private String email;
    private String phone;
    private String integral;
    private String balance;
    private boolean needRefresh;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getIntegral() {
        return integral;
    }

    public String getBalance() {
        return balance;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.integral);
        dest.writeString(this.balance);
        // The flag is written as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte(this.needRefresh ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the four strings and the flag byte in the order writeToParcel wrote them; a change to
     * one method must be mirrored in the other.
     */
    protected User(Parcel in) {
        this.email = in.readString();
        this.phone = in.readString();
        this.integral = in.readString();
        this.balance = in.readString();
        this.needRefresh = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
