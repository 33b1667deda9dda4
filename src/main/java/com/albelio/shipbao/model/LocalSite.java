/*
 * Mutable holder of a pickup site's id, name and address, each a String with a getter and setter.
 */
package com.albelio.shipbao.model;

/**
 * A pickup site of a receive type (local_pickup_search).
 */
public class LocalSite {
    /**
     * The setters let code build or edit a site without a server response.
     */
    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
