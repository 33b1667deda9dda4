/*
 * Describes one overseas warehouse: its country and name, its address lines as AddressMsg items
 * each wrapping one string value, and a Remark holding a list of text lines and a list of images.
 */
package com.albelio.shipbao.model;

import java.util.List;

/**
 * 海外仓库 (layout_warehouses_list): its address lines and a remark of text lines and images.
 */
public class Warehouse {
    private String country;
    private String name;
    private List<AddressMsg> address;
    private Remark remark;

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public List<AddressMsg> getAddress() {
        return address;
    }

    public Remark getRemark() {
        return remark;
    }

    /**
     * Each address line is a wrapper object with a value key rather than a bare string.
     */
    public static class AddressMsg {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class Remark {
        private List<String> text;
        private List<String> images;

        public List<String> getText() {
            return text;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
