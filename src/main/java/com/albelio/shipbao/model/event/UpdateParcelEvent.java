/*
 * Event carrying an int position plus an id, currency, float rate and order number, all fixed at
 * construction with no setters.
 */
package com.albelio.shipbao.model.event;

public class UpdateParcelEvent {
    private String id;
    private String currency;
    private float extrangeRate;
    private String orderNo;

    private int position;

    /**
     * The arguments run position, id, currency, rate, order number. Because id and currency are
     * adjacent Strings, swapping them still compiles.
     */
    public UpdateParcelEvent(int position, String id, String currency, float extrangeRate, String orderNo) {
        this.position=position;
        this.id=id;
        this.currency=currency;
        this.extrangeRate=extrangeRate;
        this.orderNo=orderNo;
    }

    public String getCurrency() {
        return currency;
    }

    public float getExtrangeRate() {
        return extrangeRate;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPosition() {
        return position;
    }
}
