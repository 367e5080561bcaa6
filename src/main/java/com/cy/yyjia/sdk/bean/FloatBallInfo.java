/*
 * Describes the floating ball's contents as a plain mutable bean: a status string and five
 * entries, each a value string paired with a URL string. Nothing links a value to its URL or
 * checks either. Every setter overwrites its field as given, null included, and every getter
 * returns the stored reference.
 */
package com.cy.yyjia.sdk.bean;

/**
 * sdkInit bean
 */

public class FloatBallInfo {
    private String status;//悬浮球状态

    /**
     * Each entry below has a matching ...Url field further down; adding or renaming an entry means
     * keeping both fields and their four accessors in step.
     */
    private String gift;//礼包
    private String kefu;//客服
    private String paylog;//充值记录
    private String my;//个人中心

    private String giftUrl;//礼包链接
    private String kefuUrl;//客服链接
    private String paylogUrl;//充值记录链接
    private String myUrl;//个人中心链接


    /**
     * The news pair is declared side by side rather than split like the others, but it follows the
     * same value-plus-URL pattern.
     */
    private String news;//快报
    private String newsUrl;//快报链接

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getKefu() {
        return kefu;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }

    public String getPaylog() {
        return paylog;
    }

    public void setPaylog(String paylog) {
        this.paylog = paylog;
    }

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getKefuUrl() {
        return kefuUrl;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    public String getPaylogUrl() {
        return paylogUrl;
    }

    public void setPaylogUrl(String paylogUrl) {
        this.paylogUrl = paylogUrl;
    }

    public String getMyUrl() {
        return myUrl;
    }

    public void setMyUrl(String myUrl) {
        this.myUrl = myUrl;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
