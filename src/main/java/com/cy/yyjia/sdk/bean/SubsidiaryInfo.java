/*
 * Read-only holder for a sub-account's id, name and status; the fields have no setters and are
 * filled by reflection, for example through JsonUtils.jsonToList.
 */
package com.cy.yyjia.sdk.bean;

/**
 * 小号信息
 */
public class SubsidiaryInfo {
    private String id;
    private String name;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
