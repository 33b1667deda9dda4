package com.albelio.shipbao.model;

/**
 * One delivery type of a daigou request, as procurement_service_type_list sends it.
 */
public class DaigouDeliveryType {
    private String id;
    private String name;
    private int is_pickup;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIs_pickup() {
        return is_pickup;
    }
}
