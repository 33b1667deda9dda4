package com.albelio.shipbao.model;

/** One parcel status with the number of the member's parcels in it (parcel_list without data). */
public class GoodsStatusMenu {
    private int id;
    private String name;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
