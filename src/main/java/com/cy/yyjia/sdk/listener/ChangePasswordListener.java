/*
 * Single-method callback for a successful password change; it has no error or cancel path.
 */
package com.cy.yyjia.sdk.listener;

/**
 * 找回密码回调
 */
public interface ChangePasswordListener {
    void onSuccess();
}
