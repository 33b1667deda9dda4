package com.albelio.shipbao.model;

/**
 * 分享类型: a row of the category filter.
 */
public class ShareCategory {
    private int id;
    private String name;

    public ShareCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
