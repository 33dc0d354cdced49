package com.eltevan.vpn.network;

/**
 * The country-code lookup's answer, e.g. {"countryCode":"DE"}.
 */
public class CountryCode {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
