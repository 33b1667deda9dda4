/*
 * Maps the warehouse list to WarehouseBean items, each with an id, a name, a country and the order
 * types it offers as id-and-name pairs.
 */
package com.albelio.shipbao.model.httpentity;

import java.util.List;

/** parcel_warehouses_list as the calculators read it. */
public class GetWarehouseListResponse {
    private List<WarehouseBean> list;

    public List<WarehouseBean> getList() {
        return list;
    }

    public static class WarehouseBean {
        private String id;
        private String name;
        private String country;
        /**
         * The field is named after the JSON key itself, with no SerializedName, unlike the
         * orderType field of PacketGetWarehouseResponse.
         */
        private List<OrderType> order_types;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public List<OrderType> getOrder_types() {
            return order_types;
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
