package com.albelio.shipbao.model;

import java.util.List;

/**
 * One province of the raw region files (res/raw/address_*): its cities, each with its districts.
 */
public class AddressSelect {
    private String name;
    private List<ChildBean> child;

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {
        private String name;
        private List<String> child;

        public String getName() {
            return name;
        }

        public List<String> getChild() {
            return child;
        }
    }
}
