/*
 * Holds an ID card entry, read-only except for the expand flag, and flattens it into a Parcel and
 * back in one fixed order.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份證 (member_id_card_list): name, number and the URLs of the front (image_1) and back
 * (image_2) photos. expand is local state of the list row.
 */
public class IDCard implements Parcelable {
    /**
     * The only constructor is the protected Parcel one, so there is no public way to build an
     * IDCard with new.
     */
    private String id;
    private String name;
    private String code;
    private String image_1;
    private String image_2;
    private boolean expand;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImage_1() {
        return image_1;
    }

    public String getImage_2() {
        return image_2;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * This is the only setter, so a list can toggle expand without touching the card data.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in IDCard(Parcel). All five values are Strings, so a
        // swap such as image_1 with image_2 would pass silently and flip front and back.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.image_1);
        dest.writeString(this.image_2);
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
    }

    protected IDCard(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.image_1 = in.readString();
        this.image_2 = in.readString();
        this.expand = in.readByte() != 0;
    }

    public static final Creator<IDCard> CREATOR = new Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel source) {
            return new IDCard(source);
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };
}
