package com.cy.yyjia.sdk.bean;

/**
 * 支付方式(初始化信息，SDK暂未读取其内容)
 */
public class PayType {
}
