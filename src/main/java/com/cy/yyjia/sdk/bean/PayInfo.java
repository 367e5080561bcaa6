/*
 * Carries one purchase as plain strings set and read through matching accessors: server, role,
 * goods id and name, amount, order id and an extra field. Because it is Serializable, an instance
 * can be put into an Intent or Bundle extra.
 */
package com.cy.yyjia.sdk.bean;

import java.io.Serializable;

/**
 * 支付信息
 */
public class PayInfo implements Serializable {
    private String server;
    private String role;
    private String goodsId;
    private String goodsName;
    /**
     * The amount is kept as text, so any numeric parsing is left to whoever reads it.
     */
    private String money;
    private String cpOrderId;
    private String ext;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
