package com.albelio.shipbao.model.httpentity;

/**
 * Answer of procurement_service_order_save: the new request's code.
 */
public class OrderCode {
    private String code;
}
