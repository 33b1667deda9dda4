/*
 * Read-only model of one order entry. It holds order-level code, price, weight and tracking
 * fields, two int flags, and parcels that each hold a weight unit, item lines and fee lines. No
 * field has a setter.
 */
package com.albelio.shipbao.model;

import java.util.List;

/**
 * 集運訂單 (order_list)；scene 1 = 進行中，2 = 未完成
 */
public class Order {
    private String id;
    private String code;
    private String price;
    private String weight;
    private String type;
    private String tracking_no;
    private String tracking_time;
    private String tracking_msg;
    private String cdate;
    /**
     * can_cancel and auto_shipout are Strings while problem and scene are ints, so checks on the
     * first two compare text.
     */
    private String can_cancel;
    private String auto_shipout;
    /**
     * Here the problem flag is a plain int; OrderDetailMsg.Parcels instead nests it in a Problem
     * object with an int bool.
     */
    private int problem;
    private int scene;
    private List<ParcelsBean> parcels;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getWeight() {
        return weight;
    }

    public String getType() {
        return type;
    }

    public String getTracking_no() {
        return tracking_no;
    }

    public String getTracking_time() {
        return tracking_time;
    }

    public String getTracking_msg() {
        return tracking_msg;
    }

    public String getCdate() {
        return cdate;
    }

    public String getCan_cancel() {
        return can_cancel;
    }

    public String getAuto_shipout() {
        return auto_shipout;
    }

    public int getProblem() {
        return problem;
    }

    public int getScene() {
        return scene;
    }

    public List<ParcelsBean> getParcels() {
        return parcels;
    }

    public static class ParcelsBean {
        /**
         * A parcel carries only the unit; the weight value is on the enclosing Order.
         */
        private String weight_unit;
        private List<ParcelInfo> parcel_info;
        private List<Fee> fee;

        public String getWeight_unit() {
            return weight_unit;
        }

        public List<ParcelInfo> getParcel_info() {
            return parcel_info;
        }

        public List<Fee> getFee() {
            return fee;
        }

        public static class ParcelInfo {
            private String name;
            /**
             * qty is text, and unlike the item lines of OrderDetailMsg there is no price per item.
             */
            private String qty;

            public String getName() {
                return name;
            }

            public String getQty() {
                return qty;
            }
        }

        public static class Fee {
            private String name;
            /**
             * value is a String, so summing fees needs parsing, which throws NumberFormatException
             * on non-numeric text.
             */
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
