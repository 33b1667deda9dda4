package com.albelio.shipbao.model;

/**
 * 運輸方式 (order_type_list, scene 2). code picks the area source of an address: "" none (postal
 * code only), "input" typed in, "cn", "hk", anything else the tw file.
 */
public class TransportType {
    private String id;
    private String name;
    private String code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
