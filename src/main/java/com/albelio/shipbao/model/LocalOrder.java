/*
 * Holds one order's data with its parcels and images and moves it between Android components
 * through a Parcel. LocalOrder, ParcelsBean and the nested ProblemBean, ParcelInfoBean and FeeBean
 * are plain holders with getters and setters. Each one writes its fields to a Parcel in a fixed
 * order and reads them back in that same order through its Parcel constructor and CREATOR.
 * LocalOrder writes its parcels as a typed list, so each ParcelsBean's writeToParcel runs and in
 * turn writes its problem, item lines and fees. Apart from getTracking_no, the getters return the
 * stored fields themselves, so lists are shared with callers.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelio.shipbao.Utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each field matches one write in writeToParcel and one read in both readFromParcel and the Parcel
 * constructor, so adding a field means adding it at the same position in all three places.
 */
public class LocalOrder implements Parcelable {

    private String id;
    private String code;
    private String express;
    private String tracking_no;
    /**
     * weight, price and qty are Strings, so they are stored and parcelled as text and any number
     * parsing or formatting is left to callers.
     */
    private String weight;
    private String price;
    private String qty;
    private String type;
    private String payment_method;
    private String tracking_msg;
    private String tracking_time;
    /**
     * scene is the only int among the top-level fields. It is written with writeInt and read with
     * readInt, so it must stay between tracking_time and can_cancel in the parcel order. It is 0
     * on a new LocalOrder.
     */
    private int scene;
    /**
     * can_cancel, can_edit and auto_shipout are kept as Strings, not booleans, and this class does
     * not interpret them.
     */
    private String can_cancel;
    private String can_edit;
    private String auto_shipout;
    /**
     * problem is a plain String here, unlike ParcelsBean.problem, which is a ProblemBean.
     */
    private String problem;
    private String delivery;
    private String cdate;
    private String customer_name;
    private String customer_phone;
    private String customer_address;
    /**
     * Both lists are null until they are set or unparcelled. writeTypedList and
     * createTypedArrayList carry a null list as null across a Parcel round trip, and each element
     * type must provide a CREATOR.
     */
    private List<ParcelsBean> parcels;
    private List<ImagesMsg> parcel_image;

    public String getAuto_shipout() {
        return auto_shipout;
    }

    public String getCan_cancel() {
        return can_cancel;
    }

    public String getCan_edit() {
        return can_edit;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCode() {
        return code;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getExpress() {
        return express;
    }

    public String getId() {
        return id;
    }

    public List<ImagesMsg> getParcel_image() {
        return parcel_image;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this order.
     */
    public List<ParcelsBean> getParcels() {
        return parcels;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPrice() {
        return price;
    }

    public String getProblem() {
        return problem;
    }

    public String getQty() {
        return qty;
    }

    public int getScene() {
        return scene;
    }

    public String getTracking_msg() {
        return tracking_msg;
    }

    // "-" stands in for a missing tracking number
    public String getTracking_no() {
        // StringUtil.isEmpty decides what counts as missing. writeToParcel reads the field
        // directly, so the original null or empty value is parcelled, not the dash.
        if(StringUtil.isEmpty(tracking_no)){
            return "-";
        }
        return tracking_no;
    }

    public String getTracking_time() {
        return tracking_time;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public void setAuto_shipout(String auto_shipout) {
        this.auto_shipout = auto_shipout;
    }

    public void setCan_cancel(String can_cancel) {
        this.can_cancel = can_cancel;
    }

    public void setCan_edit(String can_edit) {
        this.can_edit = can_edit;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParcel_image(List<ImagesMsg> parcel_image) {
        this.parcel_image = parcel_image;
    }

    public void setParcels(List<ParcelsBean> parcels) {
        this.parcels = parcels;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setTracking_msg(String tracking_msg) {
        this.tracking_msg = tracking_msg;
    }

    /**
     * Stores the value as given, including null or empty, because the dash replacement happens
     * only on read.
     */
    public void setTracking_no(String tracking_no) {
        this.tracking_no = tracking_no;
    }

    public void setTracking_time(String tracking_time) {
        this.tracking_time = tracking_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * One parcel inside an order, with its own tracking number, weight and unit, size and
     * currency, an optional problem record, its item lines and its fee lines.
     */
    public static class ParcelsBean implements Parcelable {

        private String id;
        private String icon;
        private String express;
        private String tracking_no;
        private String weight;
        private String weight_unit;
        private String size;
        private String currency;
        private String come_from_id;
        /**
         * problem is parcelled with writeParcelable, which records the class name so that
         * readParcelable can rebuild a ProblemBean with that class's loader. A null problem comes
         * back as null.
         */
        private ProblemBean problem;
        /**
         * parcel_info and fee use writeList and readList rather than the typed-list calls, so each
         * element is written together with its class name.
         */
        private List<ParcelInfoBean> parcel_info;
        private List<FeeBean> fee;

        public String getCome_from_id() {
            return come_from_id;
        }

        public String getCurrency() {
            return currency;
        }

        public String getExpress() {
            return express;
        }

        public List<FeeBean> getFee() {
            return fee;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public List<ParcelInfoBean> getParcel_info() {
            return parcel_info;
        }

        public ProblemBean getProblem() {
            return problem;
        }

        public String getSize() {
            return size;
        }

        public String getTracking_no() {
            return tracking_no;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeight_unit() {
            return weight_unit;
        }

        public void setCome_from_id(String come_from_id) {
            this.come_from_id = come_from_id;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public void setFee(List<FeeBean> fee) {
            this.fee = fee;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParcel_info(List<ParcelInfoBean> parcel_info) {
            this.parcel_info = parcel_info;
        }

        public void setProblem(ProblemBean problem) {
            this.problem = problem;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTracking_no(String tracking_no) {
            this.tracking_no = tracking_no;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeight_unit(String weight_unit) {
            this.weight_unit = weight_unit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These writes form the contract with the Parcel constructor below: nine strings, then
            // the problem, then the two lists, in this order.
            dest.writeString(this.id);
            dest.writeString(this.icon);
            dest.writeString(this.express);
            dest.writeString(this.tracking_no);
            dest.writeString(this.weight);
            dest.writeString(this.weight_unit);
            dest.writeString(this.size);
            dest.writeString(this.currency);
            dest.writeString(this.come_from_id);
            dest.writeParcelable(this.problem, flags);
            dest.writeList(this.parcel_info);
            dest.writeList(this.fee);
        }

        public ParcelsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Because the first nine
         * values are all strings, reading them out of order would put values into the wrong fields
         * without raising any error.
         */
        protected ParcelsBean(Parcel in) {
            this.id = in.readString();
            this.icon = in.readString();
            this.express = in.readString();
            this.tracking_no = in.readString();
            this.weight = in.readString();
            this.weight_unit = in.readString();
            this.size = in.readString();
            this.currency = in.readString();
            this.come_from_id = in.readString();
            this.problem = in.readParcelable(ProblemBean.class.getClassLoader());
            // readList appends into the list it is given, so a fresh ArrayList is created first.
            // Both lists are therefore non-null after unparcelling, and a list written as null
            // comes back empty.
            this.parcel_info = new ArrayList<ParcelInfoBean>();
            in.readList(this.parcel_info, ParcelInfoBean.class.getClassLoader());
            this.fee = new ArrayList<FeeBean>();
            in.readList(this.fee, FeeBean.class.getClassLoader());
        }

        /**
         * Android looks up this static CREATOR to rebuild a ParcelsBean. createFromParcel
         * delegates to the protected constructor, and newArray only allocates an array of nulls.
         */
        public static final Parcelable.Creator<ParcelsBean> CREATOR = new Parcelable.Creator<ParcelsBean>() {

            @Override
            public ParcelsBean createFromParcel(Parcel source) {
                return new ParcelsBean(source);
            }

            @Override
            public ParcelsBean[] newArray(int size) {
                return new ParcelsBean[size];
            }
        };

        /**
         * A problem record for one parcel, made of an int named bool, a remark and a long
         * timestamp. This class gives no meaning to the int's values.
         */
        public static class ProblemBean implements Parcelable {

            /**
             * bool is an int, not a boolean, and is parcelled with writeInt, so any value survives
             * the round trip unchanged.
             */
            private int bool;
            private String remark;
            private long timestamp;

            public int getBool() {
                return bool;
            }

            public String getRemark() {
                return remark;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setBool(int bool) {
                this.bool = bool;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes an int, a string and a long in that order, and the Parcel constructor
                // reads them back with readInt, readString and readLong in the same sequence.
                dest.writeInt(this.bool);
                dest.writeString(this.remark);
                dest.writeLong(this.timestamp);
            }

            public ProblemBean() {
            }

            protected ProblemBean(Parcel in) {
                this.bool = in.readInt();
                this.remark = in.readString();
                this.timestamp = in.readLong();
            }

            public static final Parcelable.Creator<ProblemBean> CREATOR = new Parcelable.Creator<ProblemBean>() {
                @Override
                public ProblemBean createFromParcel(Parcel source) {
                    return new ProblemBean(source);
                }

                @Override
                public ProblemBean[] newArray(int size) {
                    return new ProblemBean[size];
                }
            };
        }

        /**
         * One item line of a parcel: unit, name, quantity, price and currency, plus a category and
         * a classification, each with a separate _name field. All of these are kept as Strings.
         */
        public static class ParcelInfoBean implements Parcelable {

            private String unit;
            private String name;
            private String qty;
            private String price;
            private String category;
            private String classification;
            private String category_name;
            private String classification_name;
            private String currency;

            public String getCategory() {
                return category;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getClassification() {
                return classification;
            }

            public String getClassification_name() {
                return classification_name;
            }

            public String getCurrency() {
                return currency;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getQty() {
                return qty;
            }

            public String getUnit() {
                return unit;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setClassification(String classification) {
                this.classification = classification;
            }

            public void setClassification_name(String classification_name) {
                this.classification_name = classification_name;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The writes put category and classification before their _name fields, which
                // differs from the declaration order. The Parcel constructor follows this write
                // order, not the field order.
                dest.writeString(this.unit);
                dest.writeString(this.name);
                dest.writeString(this.qty);
                dest.writeString(this.price);
                dest.writeString(this.category);
                dest.writeString(this.classification);
                dest.writeString(this.category_name);
                dest.writeString(this.classification_name);
                dest.writeString(this.currency);
            }

            public ParcelInfoBean() {
            }

            protected ParcelInfoBean(Parcel in) {
                this.unit = in.readString();
                this.name = in.readString();
                this.qty = in.readString();
                this.price = in.readString();
                this.category = in.readString();
                this.classification = in.readString();
                this.category_name = in.readString();
                this.classification_name = in.readString();
                this.currency = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<ParcelInfoBean> CREATOR = new Parcelable.Creator<ParcelInfoBean>() {
                @Override
                public ParcelInfoBean createFromParcel(Parcel source) {
                    return new ParcelInfoBean(source);
                }

                @Override
                public ParcelInfoBean[] newArray(int size) {
                    return new ParcelInfoBean[size];
                }
            };
        }

        /**
         * A single name and value pair for one fee line of a parcel. value is text, so amounts are
         * not parsed here.
         */
        public static class FeeBean implements Parcelable {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.value);
            }

            public FeeBean() {
            }

            protected FeeBean(Parcel in) {
                this.name = in.readString();
                this.value = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Creator here is Parcelable.Creator, which can be named without qualification because
             * FeeBean implements Parcelable.
             */
            public static final Creator<FeeBean> CREATOR = new Creator<FeeBean>() {
                @Override
                public FeeBean createFromParcel(Parcel source) {
                    return new FeeBean(source);
                }

                @Override
                public FeeBean[] newArray(int size) {
                    return new FeeBean[size];
                }
            };
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor. The nested classes return 0 for the same
     * reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 21 scalar fields in declaration order, with scene as the only int, then both
        // lists as typed lists. readFromParcel and the Parcel constructor must read them in this
        // same order.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.express);
        dest.writeString(this.tracking_no);
        dest.writeString(this.weight);
        dest.writeString(this.price);
        dest.writeString(this.qty);
        dest.writeString(this.type);
        dest.writeString(this.payment_method);
        dest.writeString(this.tracking_msg);
        dest.writeString(this.tracking_time);
        dest.writeInt(this.scene);
        dest.writeString(this.can_cancel);
        dest.writeString(this.can_edit);
        dest.writeString(this.auto_shipout);
        dest.writeString(this.problem);
        dest.writeString(this.delivery);
        dest.writeString(this.cdate);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_phone);
        dest.writeString(this.customer_address);
        // writeTypedList writes each element's fields without a class name, so the reader must
        // supply the matching CREATOR, here ParcelsBean.CREATOR and ImagesMsg.CREATOR.
        dest.writeTypedList(this.parcels);
        dest.writeTypedList(this.parcel_image);
    }

    /**
     * Leaves every field null and scene at 0, for callers that fill the order with setters or with
     * readFromParcel.
     */
    public LocalOrder() {
    }

    /**
     * Fills an existing LocalOrder from a Parcel instead of creating a new one. It repeats the
     * Parcel constructor's reads step for step, so both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.code = source.readString();
        this.express = source.readString();
        this.tracking_no = source.readString();
        this.weight = source.readString();
        this.price = source.readString();
        this.qty = source.readString();
        this.type = source.readString();
        this.payment_method = source.readString();
        this.tracking_msg = source.readString();
        this.tracking_time = source.readString();
        this.scene = source.readInt();
        this.can_cancel = source.readString();
        this.can_edit = source.readString();
        this.auto_shipout = source.readString();
        this.problem = source.readString();
        this.delivery = source.readString();
        this.cdate = source.readString();
        this.customer_name = source.readString();
        this.customer_phone = source.readString();
        this.customer_address = source.readString();
        // createTypedArrayList builds a new list, so any lists set before this call are replaced,
        // not merged.
        this.parcels = source.createTypedArrayList(ParcelsBean.CREATOR);
        this.parcel_image = source.createTypedArrayList(ImagesMsg.CREATOR);
    }

    /**
     * Used by CREATOR. It reads the same sequence as readFromParcel but into a new object.
     */
    protected LocalOrder(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.express = in.readString();
        this.tracking_no = in.readString();
        this.weight = in.readString();
        this.price = in.readString();
        this.qty = in.readString();
        this.type = in.readString();
        this.payment_method = in.readString();
        this.tracking_msg = in.readString();
        this.tracking_time = in.readString();
        this.scene = in.readInt();
        this.can_cancel = in.readString();
        this.can_edit = in.readString();
        this.auto_shipout = in.readString();
        this.problem = in.readString();
        this.delivery = in.readString();
        this.cdate = in.readString();
        this.customer_name = in.readString();
        this.customer_phone = in.readString();
        this.customer_address = in.readString();
        this.parcels = in.createTypedArrayList(ParcelsBean.CREATOR);
        this.parcel_image = in.createTypedArrayList(ImagesMsg.CREATOR);
    }

    /**
     * CREATOR lets Android rebuild a LocalOrder, for example from an Intent extra, by way of the
     * protected Parcel constructor.
     */
    public static final Creator<LocalOrder> CREATOR = new Creator<LocalOrder>() {
        @Override
        public LocalOrder createFromParcel(Parcel source) {
            return new LocalOrder(source);
        }

        @Override
        public LocalOrder[] newArray(int size) {
            return new LocalOrder[size];
        }
    };
}
