package com.albelio.shipbao.model;

/** One line of a shipment's trace (order_trace). */
public class ExpressTrace {
    private String msg;
    private String time;

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
