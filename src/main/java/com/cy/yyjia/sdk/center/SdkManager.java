/*
 * Public entry point of the SDK. It is a single shared instance, and every method passes its
 * arguments unchanged to SdkCenter.getInstance() and returns that object's result. Because of
 * this, all state lives in SdkCenter and none of it is kept here: listeners, account data,
 * configuration and the debug flag. The setters register callbacks there, the action methods start
 * work there, and the lifecycle and permission methods pass Activity events through to it.
 */
package com.cy.yyjia.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.interfaces.SdkListener;
import com.cy.yyjia.sdk.listener.ChangePasswordListener;
import com.cy.yyjia.sdk.listener.ExitGameListener;
import com.cy.yyjia.sdk.listener.ExtraListener;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.listener.LoginListener;
import com.cy.yyjia.sdk.listener.LogoutListener;
import com.cy.yyjia.sdk.listener.PayListener;

/**
 * @Description: SDK管理者(外部调用)
 */

public class SdkManager implements SdkListener {

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first touched, which happens on
     * the first getInstance() call. JVM class initialization runs this exactly once, even when
     * several threads call at the same time.
     */
    private static final class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();
    }
    public static SdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        SdkCenter.getInstance().init(context);
    }
    @Override
    public void login() {
        SdkCenter.getInstance().login();
    }
    @Override
    public void logout() {
        SdkCenter.getInstance().logout();
    }

    @Override
    public void test() {
        SdkCenter.getInstance().test();
    }

    @Override
    public void exitGame(Activity activity) {
        SdkCenter.getInstance().exitGame(activity);
    }

    @Override
    public void exitDialog() {
        SdkCenter.getInstance().exitDialog();
    }

    @Override
    public void uploadRole(String roleId, String roleName, String roleLevel, String server) {
        // The four role values are passed on as strings, exactly as given; nothing is parsed or
        // checked at this layer.
        SdkCenter.getInstance().uploadRole(roleId,roleName,roleLevel,server);
    }

    @Override
    public void pay(String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        // All seven values, including money, stay strings and reach SdkCenter.pay in the same
        // order. Any check on format or amount happens there, not here.
        SdkCenter.getInstance().pay(server,role,goodsId,goodsName,money,cpOrderId,ext);
    }

    @Override
    public void realNameAuthentication() {
        SdkCenter.getInstance().realNameAuthentication();
    }

    @Override
    public void showFloatView(Activity activity) {
        SdkCenter.getInstance().showFloatView(activity);
    }

    @Override
    public void hideFloatView(Activity activity) {
        SdkCenter.getInstance().hideFloatView(activity);
    }

    /**
     * The Activity lifecycle hooks each hand the Activity to the SdkCenter method of the same name
     * and keep no reference to it.
     */
    @Override
    public void onCreate(Activity activity) {
        SdkCenter.getInstance().onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SdkCenter.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SdkCenter.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkCenter.getInstance().onDestroy(activity);
    }

    /**
     * The account getters read SdkCenter at the moment of the call and cache nothing, so two calls
     * may return different values if SdkCenter's state changed between them.
     */
    @Override
    public String getUid() {
        return SdkCenter.getInstance().getUid();
    }

    @Override
    public String getUserName() {
        return SdkCenter.getInstance().getUserName();
    }

    @Override
    public String getSessionId() {
        return SdkCenter.getInstance().getSessionId();
    }

    @Override
    public int getGameId() {
        return SdkCenter.getInstance().getGameId();
    }

    /**
     * The listener is stored by SdkCenter, not by this class, so the setters act on the shared
     * instance behind getInstance().
     */
    @Override
    public void setInitListener(InitListener initListener) {
        SdkCenter.getInstance().setInitListener(initListener);
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        SdkCenter.getInstance().setLoginListener(loginListener);
    }

    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        SdkCenter.getInstance().setLogoutListener(logoutListener);
    }

    @Override
    public void setExtraListener(ExtraListener extraListener) {
        SdkCenter.getInstance().setExtraListener(extraListener);
    }

    @Override
    public void setExitGameListener(ExitGameListener exitGameListener) {
        SdkCenter.getInstance().setExitGameListener(exitGameListener);
    }

    @Override
    public void setPayListener(PayListener payListener) {
        SdkCenter.getInstance().setPayListener(payListener);
    }

    @Override
    public void setChangePasswordListener(ChangePasswordListener changePasswordListener) {
        SdkCenter.getInstance().setChangePasswordListener(changePasswordListener);
    }

    @Override
    public void addJavaScript(WebView webView) {
        SdkCenter.getInstance().addJavaScript(webView);
    }

    /**
     * The public name differs from the target: this forwards to
     * SdkCenter.onRequestPermissionsResult, with requestCode, permissions and grantResults in the
     * same order and shape as Android's permission-result callback.
     */
    @Override
    public void requestPermission(int requestCode, String[] permissions, int[] grantResults) {
        SdkCenter.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public ConfigInfo getConfigInfo() {
        return SdkCenter.getInstance().getConfigInfo();
    }

    /**
     * The flag goes straight to SdkCenter; this class has no debug state of its own.
     */
    @Override
    public void setDebug(boolean isDebug) {
        SdkCenter.getInstance().setDebug(isDebug);
    }

    /**
     * 是否验证
     * @return
     */
    public boolean isAuthentication() {
        // This is a plain pass-through like the overrides above, and the boolean comes from
        // SdkCenter.getAuthentication().
        return SdkCenter.getInstance().getAuthentication();
    }
    /**
     * 获取真实姓名
     * @return
     */
    public String getRealName() {
        return SdkCenter.getInstance().getRealName();
    }
    /**
     * 获取IDCard
     * @return
     */
    public String getIDCard() {
        return SdkCenter.getInstance().getIDCard();
    }
    /**
     * 获取age
     * @return
     */
    public String getAge() {
        return SdkCenter.getInstance().getAge();
    }
}
