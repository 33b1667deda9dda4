/*
 * Carries one order's data, nearly all as strings, plus a list of product image strings and a list
 * of StatusesBean entries, so it can be passed between Android components as a Parcelable.
 * writeToParcel flattens every field in one fixed sequence. The protected Parcel constructor
 * (reached through CREATOR) and readFromParcel read them back in that same sequence, so the three
 * methods must stay in step. StatusesBean repeats the pattern for its five status fields and
 * travels inside the parent's parcel as an element of the statuses list. Getters and setters hand
 * out and store field values as they are, with no parsing or checks.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DaigouOrder implements Parcelable {

    private String code;
    private String product_id;
    private String product_name;
    private String product_option;
    private String product_price;
    private String product_currency_code;
    private String product_currency_name;
    private String product_qty;
    private String product_url;
    private String qty;
    private String amount;
    private String currency_code;
    private String currency_name;
    private String customer_name;
    private String customer_phone_area_code;
    private String customer_phone;
    private String customer_email;
    private String customer_address;
    private String customer_zipcode;
    private String customer_remote;
    private String type;
    private String type_name;
    private String tracking_no;
    private String status;
    private String status_name;
    private String status_remark;
    private String status_time;
    private String status_date;
    private String ctime;
    private String cdate;
    private String mtime;
    private String mdate;
    /**
     * Sent through the parcel with the string-list helpers, so after a read it comes back as an
     * ArrayList of strings.
     */
    private List<String> product_image;
    /**
     * Each element is written as a Parcelable value inside the parent's parcel; after any read
     * from a parcel this field holds a fresh ArrayList, never the list object that was written.
     */
    private List<StatusesBean> statuses;
    private String remark;  // 备注

    public String getAmount() {
        return amount;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCode() {
        return code;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getCustomer_phone_area_code() {
        return customer_phone_area_code;
    }

    public String getCustomer_remote() {
        return customer_remote;
    }

    public String getCustomer_zipcode() {
        return customer_zipcode;
    }

    public String getMdate() {
        return mdate;
    }

    public String getMtime() {
        return mtime;
    }

    public String getProduct_currency_code() {
        return product_currency_code;
    }

    public String getProduct_currency_name() {
        return product_currency_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this order and in
     * anything later written to a parcel.
     */
    public List<String> getProduct_image() {
        return product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_option() {
        return product_option;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getProduct_url() {
        return product_url;
    }

    public String getQty() {
        return qty;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_date() {
        return status_date;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getStatus_remark() {
        return status_remark;
    }

    public String getStatus_time() {
        return status_time;
    }

    public List<StatusesBean> getStatuses() {
        return statuses;
    }

    public String getTracking_no() {
        return tracking_no;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setCustomer_phone_area_code(String customer_phone_area_code) {
        this.customer_phone_area_code = customer_phone_area_code;
    }

    public void setCustomer_remote(String customer_remote) {
        this.customer_remote = customer_remote;
    }

    public void setCustomer_zipcode(String customer_zipcode) {
        this.customer_zipcode = customer_zipcode;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setProduct_currency_code(String product_currency_code) {
        this.product_currency_code = product_currency_code;
    }

    public void setProduct_currency_name(String product_currency_name) {
        this.product_currency_name = product_currency_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Keeps the caller's list reference as it is; a later writeToParcel sends whatever that list
     * holds at that moment.
     */
    public void setProduct_image(List<String> product_image) {
        this.product_image = product_image;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_option(String product_option) {
        this.product_option = product_option;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_date(String status_date) {
        this.status_date = status_date;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setStatus_remark(String status_remark) {
        this.status_remark = status_remark;
    }

    public void setStatus_time(String status_time) {
        this.status_time = status_time;
    }

    /**
     * Stores the given list as it is; whatever is stored here, the reading side always starts from
     * a new ArrayList and fills it from the parcel.
     */
    public void setStatuses(List<StatusesBean> statuses) {
        this.statuses = statuses;
    }

    public void setTracking_no(String tracking_no) {
        this.tracking_no = tracking_no;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * One entry of an order's status history, with the same five status fields that the order also
     * holds at top level; it is Parcelable so it can be written as an element of the parent's
     * statuses list.
     */
    public static class StatusesBean implements Parcelable {

        private String status;
        private String status_name;
        private String status_remark;
        private String status_time;
        private String status_date;

        public String getStatus() {
            return status;
        }

        public String getStatus_date() {
            return status_date;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_remark() {
            return status_remark;
        }

        public String getStatus_time() {
            return status_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_date(String status_date) {
            this.status_date = status_date;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStatus_remark(String status_remark) {
            this.status_remark = status_remark;
        }

        public void setStatus_time(String status_time) {
            this.status_time = status_time;
        }

        /**
         * Zero says the parcelled content holds no file descriptors or other special objects,
         * which fits since only strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five strings in the order status, name, remark, time, date; readFromParcel
         * and the Parcel constructor read in this same order, so a field added here must be added
         * at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.status_name);
            dest.writeString(this.status_remark);
            dest.writeString(this.status_time);
            dest.writeString(this.status_date);
        }

        /**
         * Lets callers build an empty entry and fill it with setters, since the Parcel constructor
         * is protected; all fields start null.
         */
        public StatusesBean() {
        }

        /**
         * Overwrites every field of an existing instance from the parcel's current position,
         * consuming exactly the five strings that writeToParcel produced.
         */
        public void readFromParcel(Parcel source) {
            this.status = source.readString();
            this.status_name = source.readString();
            this.status_remark = source.readString();
            this.status_time = source.readString();
            this.status_date = source.readString();
        }

        /**
         * Used through CREATOR; reads the five strings in write order, so a parcel holding "a",
         * "b", "c", "d", "e" gives status "a" and status_date "e".
         */
        protected StatusesBean(Parcel in) {
            this.status = in.readString();
            this.status_name = in.readString();
            this.status_remark = in.readString();
            this.status_time = in.readString();
            this.status_date = in.readString();
        }

        /**
         * Android looks up this static field to rebuild entries from a parcel, including when the
         * parent's readList meets a StatusesBean element.
         */
        public static final Creator<StatusesBean> CREATOR = new Creator<StatusesBean>() {
            @Override
            public StatusesBean createFromParcel(Parcel source) {
                return new StatusesBean(source);
            }

            @Override
            public StatusesBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, for the framework to fill
                // when it unparcels arrays of entries.
                return new StatusesBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero because the order writes only strings, string lists and Parcelable entries that
        // themselves hold only strings.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thirty-three strings, then the image list, then the status list; this exact
        // sequence is the layout both readers follow.
        dest.writeString(this.code);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeString(this.product_option);
        dest.writeString(this.product_price);
        dest.writeString(this.product_currency_code);
        dest.writeString(this.product_currency_name);
        dest.writeString(this.product_qty);
        dest.writeString(this.product_url);
        // remark sits here, after product_url, not at its place among the field declarations; the
        // readers take it at this same position, so moving one line without the others shifts
        // every later field.
        dest.writeString(this.remark);
        dest.writeString(this.qty);
        dest.writeString(this.amount);
        dest.writeString(this.currency_code);
        dest.writeString(this.currency_name);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_phone_area_code);
        dest.writeString(this.customer_phone);
        dest.writeString(this.customer_email);
        dest.writeString(this.customer_address);
        dest.writeString(this.customer_zipcode);
        dest.writeString(this.customer_remote);
        dest.writeString(this.type);
        dest.writeString(this.type_name);
        dest.writeString(this.tracking_no);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        dest.writeString(this.status_remark);
        dest.writeString(this.status_time);
        dest.writeString(this.status_date);
        dest.writeString(this.ctime);
        dest.writeString(this.cdate);
        dest.writeString(this.mtime);
        dest.writeString(this.mdate);
        // writeStringList records the size before the strings so the reader knows how many to
        // take, and records a null list as null rather than as a size.
        dest.writeStringList(this.product_image);
        // writeList stores each StatusesBean with its class name and its own writeToParcel output,
        // which is why the readers must pass a class loader that can find StatusesBean.
        dest.writeList(this.statuses);
    }

    /**
     * For building an order through setters; every field, lists included, starts null.
     */
    public DaigouOrder() {
    }

    /**
     * Refills this existing instance from a parcel in the same order writeToParcel used; the
     * parcel must be positioned at the start of an order's data, or every field lands one or more
     * slots off.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.product_id = source.readString();
        this.product_name = source.readString();
        this.product_option = source.readString();
        this.product_price = source.readString();
        this.product_currency_code = source.readString();
        this.product_currency_name = source.readString();
        this.product_qty = source.readString();
        this.product_url = source.readString();
        this.remark = source.readString();
        this.qty = source.readString();
        this.amount = source.readString();
        this.currency_code = source.readString();
        this.currency_name = source.readString();
        this.customer_name = source.readString();
        this.customer_phone_area_code = source.readString();
        this.customer_phone = source.readString();
        this.customer_email = source.readString();
        this.customer_address = source.readString();
        this.customer_zipcode = source.readString();
        this.customer_remote = source.readString();
        this.type = source.readString();
        this.type_name = source.readString();
        this.tracking_no = source.readString();
        this.status = source.readString();
        this.status_name = source.readString();
        this.status_remark = source.readString();
        this.status_time = source.readString();
        this.status_date = source.readString();
        this.ctime = source.readString();
        this.cdate = source.readString();
        this.mtime = source.readString();
        this.mdate = source.readString();
        // createStringArrayList builds a new list from the recorded size, or yields null when a
        // null list was written.
        this.product_image = source.createStringArrayList();
        // readList appends to the list it is given, so a new empty list is made first; reading
        // into an old list would keep its entries and add the parcel's after them.
        this.statuses = new ArrayList<StatusesBean>();
        // The StatusesBean class loader lets the reader resolve the class names stored by
        // writeList and reach StatusesBean.CREATOR for each element.
        source.readList(this.statuses, StatusesBean.class.getClassLoader());
    }

    /**
     * Reached through CREATOR.createFromParcel; mirrors readFromParcel, so a change to the field
     * order must be made in writeToParcel, readFromParcel and here together.
     */
    protected DaigouOrder(Parcel in) {
        this.code = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.product_option = in.readString();
        this.product_price = in.readString();
        this.product_currency_code = in.readString();
        this.product_currency_name = in.readString();
        this.product_qty = in.readString();
        this.product_url = in.readString();
        this.remark = in.readString();
        this.qty = in.readString();
        this.amount = in.readString();
        this.currency_code = in.readString();
        this.currency_name = in.readString();
        this.customer_name = in.readString();
        this.customer_phone_area_code = in.readString();
        this.customer_phone = in.readString();
        this.customer_email = in.readString();
        this.customer_address = in.readString();
        this.customer_zipcode = in.readString();
        this.customer_remote = in.readString();
        this.type = in.readString();
        this.type_name = in.readString();
        this.tracking_no = in.readString();
        this.status = in.readString();
        this.status_name = in.readString();
        this.status_remark = in.readString();
        this.status_time = in.readString();
        this.status_date = in.readString();
        this.ctime = in.readString();
        this.cdate = in.readString();
        this.mtime = in.readString();
        this.mdate = in.readString();
        this.product_image = in.createStringArrayList();
        // As in readFromParcel, a fresh list is needed because readList adds to whatever list it
        // is handed.
        this.statuses = new ArrayList<StatusesBean>();
        in.readList(this.statuses, StatusesBean.class.getClassLoader());
    }

    /**
     * Android requires this static field on a Parcelable class and uses it to rebuild orders,
     * single or in arrays, from a parcel.
     */
    public static final Creator<DaigouOrder> CREATOR = new Creator<DaigouOrder>() {
        @Override
        public DaigouOrder createFromParcel(Parcel source) {
            return new DaigouOrder(source);
        }

        @Override
        public DaigouOrder[] newArray(int size) {
            // Gives a null-filled array of the requested size for the framework to populate.
            return new DaigouOrder[size];
        }
    };
}
