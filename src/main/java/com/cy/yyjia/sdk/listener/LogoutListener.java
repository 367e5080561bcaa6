/*
 * A single no-argument callback for a completed logout.
 */
package com.cy.yyjia.sdk.listener;

/**
 * 注销回调
 */
public interface LogoutListener {
    void onSuccess();
}
