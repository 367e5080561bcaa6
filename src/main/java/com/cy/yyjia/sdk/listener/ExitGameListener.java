/*
 * Two no-argument callbacks, one for a confirmed exit and one for a cancelled exit.
 */
package com.cy.yyjia.sdk.listener;

/**
 * 退出游戏回调
 */
public interface ExitGameListener {
    void onSuccess();

    void onCancel();
}
