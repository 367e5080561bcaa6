package com.cy.yyjia.sdk.listener;

/**
 * 扩展回调(游戏设置，SDK暂未回调)
 */
public interface ExtraListener {
}
