package com.albelio.shipbao.model;

/** A fee charged on a parcel: its name and amount. */
public class OrderFee {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
