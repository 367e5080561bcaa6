/*
 * Holds one cookie's name and value, exposed only through the two getters.
 */
package com.cy.yyjia.sdk.bean;

/**
 * cookie
 */
public class CookiesInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
