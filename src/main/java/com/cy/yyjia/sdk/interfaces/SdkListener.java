/*
 * Declares the SDK surface a game calls. It covers read-only session data (user name, session id,
 * uid, game id, config), lifecycle hooks that take the current Activity, and UI actions such as
 * the float view, login, logout and pay. Each setter registers one listener for a single kind of
 * event. Role upload and permission results are pushed in by the caller.
 */
package com.cy.yyjia.sdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.listener.ChangePasswordListener;
import com.cy.yyjia.sdk.listener.ExitGameListener;
import com.cy.yyjia.sdk.listener.ExtraListener;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.listener.LoginListener;
import com.cy.yyjia.sdk.listener.LogoutListener;
import com.cy.yyjia.sdk.listener.PayListener;

public interface SdkListener {
    String getUserName();
    String getSessionId();
    String getUid();
    int getGameId();
    ConfigInfo getConfigInfo();
    void init(Context context);
    void exitGame(Activity activity);
    void onCreate(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void showFloatView(Activity activity);
    void hideFloatView(Activity activity);
    void realNameAuthentication();
    void exitDialog();
    void login();
    void logout();
    void test();
    void uploadRole(String accountId, String roleId, String roleName, String roleLevel);
    /**
     * 支付
     * @param goodsId 游戏商品ID
     * @param goodsName 游戏商品名称
     * @param money 游戏商品金额
     * @param cpOrderId  游戏方订单号
     * @param ext 透传参数
     * @param server 游戏区服名称
     * @param role 游戏角色名称
     */
    void pay(String goodsId, String goodsName, String money, String cpOrderId, String ext, String server, String role);
    void setDebug(boolean debug);
    void setChangePasswordListener(ChangePasswordListener listener);
    void setInitListener(InitListener listener);
    void setLoginListener(LoginListener listener);
    void setLogoutListener(LogoutListener listener);
    void setExtraListener(ExtraListener listener);
    void setExitGameListener(ExitGameListener listener);
    void setPayListener(PayListener listener);
    /**
     * Receives the caller's WebView so the implementation can attach JavaScript interfaces to it.
     */
    void addJavaScript(WebView mWebView);
    /**
     * The arguments match the Activity's onRequestPermissionsResult, so the three values from that
     * callback can be passed straight through.
     */
    void requestPermission(int requestCode, String[] permissions, int[] grantResults);
}
