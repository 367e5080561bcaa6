/*
 * A single no-argument callback the game implements to react to a sub-account switch.
 */
package com.cy.yyjia.sdk.listener;

/**
 * 切换小号回调
 */
public interface ChangeAccountListener {
    void changeSmallAccount();
}
