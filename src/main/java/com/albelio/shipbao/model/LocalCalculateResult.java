/*
 * Holds a fee as a double and a shipping fee as a string, each read and replaced only through
 * plain getters and setters.
 */
package com.albelio.shipbao.model;

public class LocalCalculateResult {

    private double fee;
    private String shipping_fee;

    public double getFee() {
        return fee;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }
}
