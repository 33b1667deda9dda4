/*
 * Holds one parcel status record as mutable fields with a plain getter and setter for each, plus a
 * nested TrackingBean holding days, a message and a time. No method computes or validates
 * anything: setters store their argument as given and getters return it. Unset numbers read 0,
 * unset flags read false, and unset strings, lists and the tracking object read null. The
 * parcel_info and fee lists are kept and handed out by reference, not copied. toString joins most
 * fields into one line for logging.
 */
package com.albelio.shipbao.model;

import java.util.List;

public class PacketStatus {
    /**
     * Selection flag. Since the accessors are isCheck and setCheck, JavaBeans-style introspection
     * sees a property named check, not isCheck.
     */
    private boolean isCheck;
    private String id;
    private String order_id;
    private String warehouse_id;
    private String warehouse_name;
    private String warehouse_icon;
    private String currency;
    /**
     * Stored as a float, so a rate is held to about seven significant digits. Nothing here ties it
     * to currency or applies it to any amount.
     */
    private float exchange_rate;
    private String express_id;
    private String express_name;
    private String tracking_no;
    /**
     * A single string, not a list; this class does not split or parse it.
     */
    private String tracking_no_children;
    private String size;

    /**
     * Defaults to 0 when never set; no set of valid status codes is defined in this class.
     */
    private int status_id;
    /**
     * Two independent weights. Nothing here relates them to each other or to weight_unit, and no
     * unit conversion happens.
     */
    private float real_weight;
    private float weight;
    private String weight_unit;
    /**
     * An int that defaults to 0; no logic in this class reads it.
     */
    private int wd;

    private String order_type_id;
    private String order_type_name;

    /**
     * Held as plain text. toString leaves out both password and password_field, so printing a
     * status does not show them.
     */
    private String password;
    private boolean password_field;

    private String come_from_id;
    private String push;
    private String tracking_forecast;

    /**
     * setParcel_info stores the caller's list itself, so later changes to that list are visible
     * through getParcel_info; the same holds for fee.
     */
    private List<PacketMsg> parcel_info;

    /**
     * Left out of toString, as is come_from_id.
     */
    private float total_safety;
    private List<OrderFee> fee;

    private TrackingBean tracking;

    /**
     * An int rather than a boolean; no range is enforced, and it reads 0 when unset.
     */
    private int can_cancel;

    public int getCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(int can_cancel) {
        this.can_cancel = can_cancel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public TrackingBean getTracking() {
        return tracking;
    }

    public void setTracking(TrackingBean tracking) {
        this.tracking = tracking;
    }

    /**
     * Plain holder with no toString of its own. PacketStatus.toString therefore prints it in
     * Object's default class-name-and-hash form, or as null when unset.
     */
    public static class TrackingBean {
        private int days;
        private String msg;
        private String time;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public String getTracking_forecast() {
        return tracking_forecast;
    }

    public void setTracking_forecast(String tracking_forecast) {
        this.tracking_forecast = tracking_forecast;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public float getTotal_safety() {
        return total_safety;
    }

    public void setTotal_safety(float total_safety) {
        this.total_safety = total_safety;
    }

    public String getOrder_type_id() {
        return order_type_id;
    }

    public void setOrder_type_id(String order_type_id) {
        this.order_type_id = order_type_id;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getCome_from_id() {
        return come_from_id;
    }

    public void setCome_from_id(String come_from_id) {
        this.come_from_id = come_from_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<PacketMsg> getParcel_info() {
        return parcel_info;
    }

    public void setParcel_info(List<PacketMsg> parcel_info) {
        this.parcel_info = parcel_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getWarehouse_icon() {
        return warehouse_icon;
    }

    public void setWarehouse_icon(String warehouse_icon) {
        this.warehouse_icon = warehouse_icon;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(float exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getExpress_id() {
        return express_id;
    }

    public void setExpress_id(String express_id) {
        this.express_id = express_id;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getTracking_no() {
        return tracking_no;
    }

    public void setTracking_no(String tracking_no) {
        this.tracking_no = tracking_no;
    }

    public String getTracking_no_children() {
        return tracking_no_children;
    }

    public void setTracking_no_children(String tracking_no_children) {
        this.tracking_no_children = tracking_no_children;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public float getReal_weight() {
        return real_weight;
    }

    public void setReal_weight(float real_weight) {
        this.real_weight = real_weight;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public List<OrderFee> getFee() {
        return fee;
    }

    public void setFee(List<OrderFee> fee) {
        this.fee = fee;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Boolean getter with a get prefix instead of is, unlike isCheck.
     */
    public boolean getPassword_field() {
        return password_field;
    }

    public void setPassword_field(boolean password_field) {
        this.password_field = password_field;
    }

    @Override
    public String toString() {
        // Built by plain concatenation: string fields are wrapped in single quotes, numbers and
        // flags are not, and null references print as null. The two lists print through their own
        // toString, which calls each element's toString.
        return "PacketStatus{" +
                "id='" + id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", warehouse_id='" + warehouse_id + '\'' +
                ", warehouse_name='" + warehouse_name + '\'' +
                ", warehouse_icon='" + warehouse_icon + '\'' +
                ", currency='" + currency + '\'' +
                ", exchange_rate=" + exchange_rate +
                ", express_id='" + express_id + '\'' +
                ", express_name='" + express_name + '\'' +
                ", status_id=" + status_id +
                ", tracking_no='" + tracking_no + '\'' +
                ", tracking_no_children='" + tracking_no_children + '\'' +
                ", can_cancel=" + can_cancel +
                ", isCheck=" + isCheck +
                ", tracking=" + tracking +
                ", real_weight=" + real_weight +
                ", weight=" + weight +
                ", weight_unit='" + weight_unit + '\'' +
                ", wd=" + wd +
                ", size='" + size + '\'' +
                ", order_type_id='" + order_type_id + '\'' +
                ", order_type_name='" + order_type_name + '\'' +
                ", push='" + push + '\'' +
                ", tracking_forecast='" + tracking_forecast + '\'' +
                ", fee=" + fee +
                ", parcel_info=" + parcel_info +
                '}';
    }
}
