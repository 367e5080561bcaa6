package com.cy.yyjia.sdk.bean;

/**
 * 手机区号(初始化信息，SDK暂未读取其内容)
 */
public class MobileArea {
}
