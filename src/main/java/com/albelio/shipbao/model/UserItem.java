package com.albelio.shipbao.model;

/**
 * 条款 (layout_information): one information page of the list.
 */
public class UserItem {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
