/*
 * Groups transport options under a code and a name, each option a TransferList carrying an id, a
 * price and an address. Filter entries name a filter and its child choices. Only expand and
 * searchKey have setters.
 */
package com.albelio.shipbao.model;

import java.util.List;

/**
 * 運輸方式分組 (order_type_list scene 0)；expand 和 searchKey 只在本地用
 */
public class TransferType {
    private String code;
    private String name;
    private List<TransferList> list;
    private List<Filter> filter;
    /**
     * transient keeps both fields out of Gson and Java serialization by default, so a fresh
     * deserialization leaves expand false and searchKey null.
     */
    private transient boolean expand;
    private transient String searchKey;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<TransferList> getList() {
        return list;
    }

    public List<Filter> getFilter() {
        return filter;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public static class TransferList {
        private int id;
        private String name;
        /**
         * special is an int and price a double, both as the server gives them; nothing here
         * interprets them.
         */
        private int special;
        private double price;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSpecial() {
            return special;
        }

        public double getPrice() {
            return price;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Filter {
        private String name;
        private String[] children;

        public String getName() {
            return name;
        }

        public String[] getChildren() {
            return children;
        }
    }
}
