/*
 * Holds settings as a plain mutable bean: a nested FloatBallInfo plus string flags and links, each
 * with a getter and setter pair that does no validation, conversion or defaulting. Every field
 * stays null until its setter runs, so callers reading a flag must handle null as well as the
 * string values they compare against.
 */
package com.cy.yyjia.sdk.bean;

/**
 * sdkInit bean
 */

public class BaseInfo {

    /**
     * Exposed as getFloatBallInfo and setFloatBallInfo, so the accessor property name is
     * floatBallInfo while this field is named floatBall; anything matching by one name will not
     * see the other.
     */
    private FloatBallInfo floatBall;            //悬浮球信息

    private String quickName,quickReg;        //游戏名称，注册方式
    private String autoPass;     //是否强制提交游客信息

    private String notice,noticeUrl;           //是否弹出公告,公告的链接
    private String bindPhone;   //是否强制绑定手机
    private String bindAuthentication;      //是否强制绑定实名

    public String getQuickReg() {
        return quickReg;
    }

    public void setQuickReg(String quickReg) {
        this.quickReg = quickReg;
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

    public FloatBallInfo getFloatBallInfo() {
        return floatBall;
    }

    public void setFloatBallInfo(FloatBallInfo floatBall) {
        this.floatBall = floatBall;
    }

    public String getQuickName() {
        return quickName;
    }

    public void setQuickName(String quickName) {
        this.quickName = quickName;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
