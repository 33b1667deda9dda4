/*
 * Read-only holder of one balance record. Every value, amount and time included, is a String, plus
 * a list of ImageFile for payment images.
 */
package com.albelio.shipbao.model;

import java.util.List;

/**
 * 账户记录: one balance record. type is "+" (credit) or "-" (debit); status and payment_method are
 * set on top-ups, order on payments.
 */
public class AccountRecord {
    private String type;
    /**
     * amount is text, so arithmetic on it needs parsing, which throws NumberFormatException on
     * non-numeric values.
     */
    private String amount;
    private String currency;
    private String status;
    private String name;
    private String order;
    private String payment_method;
    private String time;
    private String upload_invoice;
    /**
     * There is no setter or constructor argument, so a plain new AccountRecord() leaves this field
     * and every other field null.
     */
    private List<ImageFile> payment_images;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getTime() {
        return time;
    }

    public String getUpload_invoice() {
        return upload_invoice;
    }

    public List<ImageFile> getPayment_images() {
        return payment_images;
    }
}
