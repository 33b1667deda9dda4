/*
 * Read-only holder of a country code, country name and URL string, with no setters.
 */
package com.albelio.shipbao.model;

public class CountryUrl {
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
