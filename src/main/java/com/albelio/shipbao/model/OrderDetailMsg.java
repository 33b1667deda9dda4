/*
 * Read-only model of one order's detail: order code, tracking number, type and recipient contact.
 * It also holds parcels that each carry their own tracking number, currency, weight and unit,
 * source id, problem flag and priced item lines.
 */
package com.albelio.shipbao.model;

import java.util.List;

/**
 * 訂單詳情 (order_detail)
 */
public class OrderDetailMsg {
    private String code;
    private String tracking_no;
    private String type;
    private String customer_name;
    private String customer_phone;
    private String customer_address;
    private List<Parcels> parcels;

    public String getCode() {
        return code;
    }

    public String getTracking_no() {
        return tracking_no;
    }

    public String getType() {
        return type;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public List<Parcels> getParcels() {
        return parcels;
    }

    public static class Parcels {
        /**
         * Each parcel has its own tracking number, apart from the order-level one.
         */
        private String tracking_no;
        /**
         * Currency is set per parcel; item prices carry none of their own.
         */
        private String currency;
        private String weight;
        private String weight_unit;
        private String come_from_id;
        private Problem problem;
        private List<ParcelInfo> parcel_info;

        public String getTracking_no() {
            return tracking_no;
        }

        public String getCurrency() {
            return currency;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeight_unit() {
            return weight_unit;
        }

        public String getCome_from_id() {
            return come_from_id;
        }

        public Problem getProblem() {
            return problem;
        }

        public List<ParcelInfo> getParcel_info() {
            return parcel_info;
        }

        /**
         * The flag is nested, so the JSON must hold an object with a numeric bool field, not a
         * bare number as in Order.
         */
        public static class Problem {
            private int bool;

            public int getBool() {
                return bool;
            }
        }

        public static class ParcelInfo {
            private String name;
            private String qty;
            /**
             * qty and price are Strings. Multiplying them needs Float.parseFloat or similar, which
             * throws NumberFormatException on non-numeric text; e.g. "2.5" and "4" give 10.0.
             */
            private String price;

            public String getName() {
                return name;
            }

            public String getQty() {
                return qty;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
