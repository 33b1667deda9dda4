/*
 * Read-only pair of a currency's display name and code.
 */
package com.albelio.shipbao.model;

public class CurrencyType {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
