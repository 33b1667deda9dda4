/*
 * Read-only holder of a bank's name, code and company strings, with no setters.
 */
package com.albelio.shipbao.model;

/**
 * 线下充值的收款银行
 */
public class BankInfo {
    private String name;
    private String code;
    private String company;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }
}
