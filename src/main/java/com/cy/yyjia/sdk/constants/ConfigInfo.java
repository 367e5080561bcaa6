/*
 * Plain data holder for SDK configuration, handed out by SdkManager.getConfigInfo(), which gets it
 * from SdkCenter. It holds one float-ball setting, four lists (mobile areas, share, login and pay
 * types) and ten string fields. Each field has a getter and setter that store and return the
 * reference exactly as given, with no copying, validation or default values.
 */
package com.cy.yyjia.sdk.constants;

import com.cy.yyjia.sdk.bean.FloatBallInfo;
import com.cy.yyjia.sdk.bean.LoginType;
import com.cy.yyjia.sdk.bean.MobileArea;
import com.cy.yyjia.sdk.bean.PayType;
import com.cy.yyjia.sdk.bean.ShareType;

import java.util.List;

/**
 * @Description: 配置文件实体类
 */

public class ConfigInfo {
    /**
     * Every field starts as null and stays null until its setter runs, so callers of any getter
     * must allow for null.
     */
    private FloatBallInfo floatBall;
    /**
     * The setters keep the caller's own list object. Later additions or removals on that list
     * therefore show through the getter, and a null list is stored as null.
     */
    private List<MobileArea> mobileAreaList;
    private List<ShareType> shareTypeList;
    private List<LoginType> loginTypeList;
    private List<PayType> payTypeList;
    /**
     * These switches and texts are kept as strings, not booleans. Nothing here decides which
     * string means on or off; each reader interprets the value itself.
     */
    private String quickRes;
    private String autoPass;
    private String notice;
    private String bindPhone;
    private String bindAuthentication;
    /**
     * These four are stored without any check, whether they hold a web address or plain text.
     */
    private String agreement;
    private String privacyPolicy;
    private String privacyTerms;
    private String noticeUrl;

    public FloatBallInfo getFloatBall() {
        return floatBall;
    }

    public void setFloatBall(FloatBallInfo floatBall) {
        this.floatBall = floatBall;
    }
    public List<MobileArea> getMobileAreaList() {
        return mobileAreaList;
    }

    public void setMobileAreaList(List<MobileArea> mobileAreaList) {
        this.mobileAreaList = mobileAreaList;
    }
    public List<ShareType> getShareTypeList() {
        return shareTypeList;
    }

    public void setShareTypeList(List<ShareType> shareTypeList) {
        this.shareTypeList = shareTypeList;
    }

    public List<LoginType> getLoginTypeList() {
        return loginTypeList;
    }

    public void setLoginTypeList(List<LoginType> loginTypeList) {
        this.loginTypeList = loginTypeList;
    }

    public List<PayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayType> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public String getQuickRes() {
        return quickRes;
    }

    public void setQuickRes(String quickRes) {
        this.quickRes = quickRes;
    }

    public String getAutoPass() {
        return autoPass;
    }

    public void setAutoPass(String autoPass) {
        this.autoPass = autoPass;
    }
    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }
    public String getBindAuthentication() {
        return bindAuthentication;
    }

    public void setBindAuthentication(String bindAuthentication) {
        this.bindAuthentication = bindAuthentication;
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
    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
