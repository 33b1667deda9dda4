/*
 * Read-only holder of a country code, country name and URL, the same three fields as CountryUrl.
 */
package com.albelio.shipbao.model;

/**
 * 用户所在国家及其服务器地址
 */
public class IPMsg {
    private String country_code;
    private String country;
    private String url;

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry() {
        return country;
    }

    public String getUrl() {
        return url;
    }
}
