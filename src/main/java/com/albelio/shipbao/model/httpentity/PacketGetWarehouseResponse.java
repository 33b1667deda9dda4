/*
 * Maps the warehouse list to WarehouseBean items carrying an id, a name, a currency, an exchange
 * rate, an invoice value and the offered order types as id-and-name pairs.
 */
package com.albelio.shipbao.model.httpentity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** parcel_warehouses_list as the pre-alert reads it. */
public class PacketGetWarehouseResponse {
    private List<WarehouseBean> list;

    public List<WarehouseBean> getList() {
        return list;
    }

    public static class WarehouseBean {
        private String id;
        private String name;
        private String currency;
        /**
         * Parsed as a float; an absent key leaves it at 0.
         */
        private float exchange_rate;
        /**
         * Maps the JSON key order_types onto the camel-case field orderType, which getOrderType
         * returns.
         */
        @SerializedName("order_types")
        private List<OrderType> orderType;
        private String invoice;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCurrency() {
            return currency;
        }

        public float getExchange_rate() {
            return exchange_rate;
        }

        public List<OrderType> getOrderType() {
            return orderType;
        }

        public String getInvoice() {
            return invoice;
        }
    }

    public static class OrderType {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
