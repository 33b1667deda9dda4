/*
 * Holds one address, with a getter and setter for each field except id, and flattens itself into a
 * Parcel and back in a fixed field order. The default constructor leaves everything null; the
 * three-argument one fills only the contact fields.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 收件地址 (member_address_list / member_address_save). Only the @Expose fields are sent on save;
 * isCheck is local state of the contact list.
 */
public class Address implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String customer_name;
    @Expose
    private String customer_phone;
    @Expose
    private String customer_phone_area_code;
    @Expose
    private String customer_address;
    @Expose
    private String customer_zipcode;
    @Expose
    private String province;
    @Expose
    private String city;
    @Expose
    private String district;
    @Expose
    private String isdefault;
    @Expose
    private String order_type;
    @Expose
    private String order_type_id;
    /**
     * Not exposed, yet written by writeToParcel, so the checked state survives a trip through a
     * Parcel.
     */
    private boolean isCheck;

    public Address() {
    }

    /**
     * A contact typed in for one order: name, phone area code and phone, not saved as an address.
     */
    public Address(String customer_name, String customer_phone_area_code, String customer_phone) {
        // id and every address field stay null here, so such an object has no server id.
        this.customer_name = customer_name;
        this.customer_phone_area_code = customer_phone_area_code;
        this.customer_phone = customer_phone;
    }

    /**
     * There is no setId; id comes from deserialisation or from a Parcel.
     */
    public String getId() {
        return id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getCustomer_phone_area_code() {
        return customer_phone_area_code;
    }

    public void setCustomer_phone_area_code(String customer_phone_area_code) {
        this.customer_phone_area_code = customer_phone_area_code;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_zipcode() {
        return customer_zipcode;
    }

    public void setCustomer_zipcode(String customer_zipcode) {
        this.customer_zipcode = customer_zipcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIsdefault() {
        return isdefault;
    }

    /**
     * isdefault is a String, so checks on it compare text rather than a boolean.
     */
    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_type_id() {
        return order_type_id;
    }

    public void setOrder_type_id(String order_type_id) {
        this.order_type_id = order_type_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in Address(Parcel). Every field except isCheck is a
        // String, so swapping two writes would silently swap their values, e.g. name and phone.
        dest.writeString(this.id);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_phone);
        dest.writeString(this.customer_phone_area_code);
        dest.writeString(this.customer_address);
        dest.writeString(this.customer_zipcode);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.isdefault);
        dest.writeString(this.order_type);
        dest.writeString(this.order_type_id);
        // isCheck goes as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Reached through CREATOR; reads the fields in the same order as writeToParcel.
     */
    protected Address(Parcel in) {
        this.id = in.readString();
        this.customer_name = in.readString();
        this.customer_phone = in.readString();
        this.customer_phone_area_code = in.readString();
        this.customer_address = in.readString();
        this.customer_zipcode = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.isdefault = in.readString();
        this.order_type = in.readString();
        this.order_type_id = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android finds this public static CREATOR field to rebuild Address objects from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Address[size];
        }
    };
}
