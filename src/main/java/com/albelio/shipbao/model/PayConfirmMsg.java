/*
 * Records one payment to be confirmed with the server, identified by order id, payment id and a
 * timestamp, together with a mutable success flag.
 */
package com.albelio.shipbao.model;

import java.util.Objects;

/**
 * 一筆待向服務器確認的PayPal付款；equals只比訂單號、付款號和時間，不比success
 */
public class PayConfirmMsg {
    private String orderId;
    private String payId;
    private long date;
    private boolean success;

    public PayConfirmMsg(String orderId, String payId, long date, boolean success) {
        this.orderId = orderId;
        this.payId = payId;
        this.date = date;
        this.success = success;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayId() {
        return payId;
    }

    public long getDate() {
        return date;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Because success is left out, flipping it with setSuccess changes neither equals nor
     * hashCode. An instance therefore stays findable in a HashSet, or as a HashMap key, after the
     * update.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PayConfirmMsg)) return false;
        PayConfirmMsg that = (PayConfirmMsg) o;
        return date == that.date && Objects.equals(orderId, that.orderId)
                && Objects.equals(payId, that.payId);
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(orderId, payId, date);
    }
}
