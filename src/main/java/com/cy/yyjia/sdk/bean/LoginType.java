/*
 * Holds a login method's type string; with no setter or constructor, type stays null unless it is
 * filled by reflection, as Gson does.
 */
package com.cy.yyjia.sdk.bean;

/**
 * 登录方式
 */
public class LoginType {
    private String type;

    public String getType() {
        return type;
    }
}
