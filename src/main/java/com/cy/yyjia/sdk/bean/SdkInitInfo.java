/*
 * Holds initialisation data as set through its setters: an update flag and link, a base-info
 * object, lists of mobile areas and of share, login and pay types, and the links for the user
 * agreement, privacy policy and privacy terms.
 */
package com.cy.yyjia.sdk.bean;

import java.util.List;

/**
 * sdk初始化信息
 */
public class SdkInitInfo {
    /**
     * The update flag is text rather than a boolean, so readers compare string values instead of
     * testing true or false.
     */
    private String isUpdate;        //是否更新
    private String updateUrl;       //更新链接
    private BaseInfo baseInfo;
    /**
     * The lists are stored by reference. A setter keeps the caller's list object and the getter
     * hands back that same object, so a change made through either side is seen by both. Each
     * getter returns null until its setter is called.
     */
    private List<MobileArea> mobileAreas;
    private List<ShareType> shareTypes;
    private List<LoginType> loginTypes;
    private List<PayType> payTypes;
    private String agreement;       //用户协议
    private String privacyPolicy;   //隐私政策
    private String privacyTerms;    //隐私条款

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<MobileArea> getMobileAreas() {
        return mobileAreas;
    }

    public void setMobileAreas(List<MobileArea> mobileAreas) {
        this.mobileAreas = mobileAreas;
    }

    public List<ShareType> getShareTypes() {
        return shareTypes;
    }

    public void setShareTypes(List<ShareType> shareTypes) {
        this.shareTypes = shareTypes;
    }

    public List<LoginType> getLoginTypes() {
        return loginTypes;
    }

    public void setLoginTypes(List<LoginType> loginTypes) {
        this.loginTypes = loginTypes;
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<PayType> payTypes) {
        this.payTypes = payTypes;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getPrivacyTerms() {
        return privacyTerms;
    }

    public void setPrivacyTerms(String privacyTerms) {
        this.privacyTerms = privacyTerms;
    }
}
