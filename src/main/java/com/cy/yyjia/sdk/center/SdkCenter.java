/*
 * Acts as the single process-wide implementation of the SDK's listener interface, tying manifest
 * settings, a server init call, a floating-ball service and the host activity together. init reads
 * game id, mediator package, channel and a logcat flag, publishes them to shared globals and asks
 * the server for init data, which the success callback copies into the static ConfigInfo before
 * notifying the init listener. onCreate stores the host activity and binds FloatViewService;
 * onResume and onPause route show and hide through SdkManager, and exit unbinds the service.
 * Login, pay, real-name and debug calls start activities or dialogs on the stored activity, so
 * listeners should be set before init and onCreate should run before those UI calls.
 */
package com.cy.yyjia.sdk.center;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.activity.SdkPayActivity;
import com.cy.yyjia.sdk.bean.BaseInfo;
import com.cy.yyjia.sdk.bean.FloatBallInfo;
import com.cy.yyjia.sdk.bean.PayInfo;
import com.cy.yyjia.sdk.bean.SdkInitInfo;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.dialog.DebugDialog;
import com.cy.yyjia.sdk.dialog.ExitDialog;
import com.cy.yyjia.sdk.dialog.RealNameDialog;
import com.cy.yyjia.sdk.dialog.SubsidiaryMgrDialog;
import com.cy.yyjia.sdk.floatball.FloatViewService;
import com.cy.yyjia.sdk.http.HttpClient;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.http.result.CodeMsgResult;
import com.cy.yyjia.sdk.interfaces.SdkListener;
import com.cy.yyjia.sdk.js.SdkJs;
import com.cy.yyjia.sdk.listener.ChangePasswordListener;
import com.cy.yyjia.sdk.listener.ExitGameListener;
import com.cy.yyjia.sdk.listener.ExtraListener;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.listener.LoginListener;
import com.cy.yyjia.sdk.listener.LogoutListener;
import com.cy.yyjia.sdk.listener.PayListener;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.HttpResultModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;
import com.cy.yyjia.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk初始化中心
 */

public class SdkCenter implements SdkListener {

    private String baseHostName;
    private String mediatorPkgName;//中介包名
    private String mChannelId;//渠道号
    /**
     * Application-side context set by init; used for binding and unbinding the service, HTTP setup
     * and most SPModel reads.
     */
    private Context mContext;
    private boolean mVerticalScreen;
    /**
     * Host activity recorded by onCreate; it launches every activity and dialog and provides
     * strings for toasts.
     */
    private Activity mActivity;
    private int mGameId;
    /**
     * Set true only after the server init data parses successfully, and cleared by logout,
     * onDestroy and exit; showFloatView checks it.
     */
    public boolean isInit = false;
    /**
     * Static, so the parsed server configuration is shared through getConfigInfo; it is created in
     * init and filled by the init success callback.
     */
    private static ConfigInfo configInfo;

    /**
     * Only results carrying this request code are sorted in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 10002;//权限申请

    /**
     * Non-null from onServiceConnected until onServiceDisconnected or exit clears it; show, hide
     * and destroy calls are skipped while it is null.
     */
    private FloatViewService mFloatViewService;

    private SdkInitInfo mSdkInitInfo;    //sdk初始化信息
    private ExitGameListener mExitGameListener;
    private ChangePasswordListener mChangePasswordListener;
    private InitListener mInitListener;
    private LoginListener mLoginListener;
    private LogoutListener mLogoutListener;

    private PayListener mPaylistener;

    private ExtraListener mExtraListener;

    /**
     * Set to 1 as soon as bindService returns without throwing, before the connection callback,
     * and reset to 0 by exit; showFloatView requires 1.
     */
    private int isConnectionService = 0;//是否绑定mServiceConnection


    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final SdkCenter INSTANCE = new SdkCenter();
    }

    public static SdkCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        LogUtils.D("init");
        mContext = context;
        HttpClient.getInstance().init(mContext);
        try {
            // Manifest metadata carries the per-game settings; only NameNotFoundException is
            // caught, and when it occurs no globals are set and no server request is made.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            mGameId = Utils.checkInt(appInfo.metaData.get("ZN_GAME_ID"));
            mediatorPkgName = appInfo.metaData.getString("MEDIATOR_SDK_PACKAGE_NAME");
            Config.MEDIATOR_SDK_PACKAGE_NAME = mediatorPkgName;
            int logcat = Utils.checkInt(appInfo.metaData.get("debug_logcat"));
            // A debug_logcat value of exactly 1 turns LogUtils.showBack on; any other value,
            // including a missing one, turns it off.
            LogUtils.showBack=logcat == 1;
            mChannelId = Utils.getChannelId(mContext, "CHANNEL");
            // Copied into Globals so other SDK classes can read game and channel ids without
            // holding this instance.
            Globals.GAME_ID = mGameId;
            Globals.CHANNEL_ID = mChannelId;
            // The init request is sent before configInfo is created on the next line; the success
            // callback is what writes into configInfo.
            requestLoginKeyParam();
            configInfo = new ConfigInfo();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds only while no service reference is held; BIND_AUTO_CREATE starts the service if
     * needed, and the reference arrives later through mServiceConnection.
     */
    private void startService() {
        LogUtils.D("startService");
        LogUtils.D("mContext ===" + mContext);
        if (mFloatViewService == null) {
            try {
                Intent intent = new Intent(mContext, FloatViewService.class);
                mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                isConnectionService = 1;
            } catch (Exception e) {
                LogUtils.D("startService err" + e.toString());
            }

        }

    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to the service's own binder type to reach the instance, which is
            // then initialized with the activity stored by onCreate.
            mFloatViewService = ((FloatViewService.FloatViewServiceBinder) iBinder).getService();
            LogUtils.D("onServiceConnected");
            mFloatViewService.init(mActivity);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.D("onServiceDisconnected");
            // Dropping the reference makes showFloatView, hideFloatView and onDestroy skip the
            // service until it connects again.
            mFloatViewService = null;
        }
    };

    @Override
    public void login() {
        // Needs onCreate to have stored mActivity first.
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
    }

    @Override
    public void logout() {
        LogUtils.D("logout");

        // Clears cookies, the login flag and the saved cookie, session and account values, hides
        // the ball, reports success, then opens the login screen again; if any step throws, the
        // logout listener is still told it succeeded.
        try {
            //清除cookies
            Utils.removeAllCookie(mActivity);
            //清除缓存
            SPModel.setLoginStatus(mActivity, false);
            SdkManager.getInstance().hideFloatView(mActivity);
            SPModel.setCookies(mActivity,"");
            SPModel.setSessionId(mActivity, "");
            SPModel.setAccountId(mActivity, "");
            mLogoutListener.onSuccess();
            SdkCenter.getInstance().login();
            // Keeps the floating ball hidden until init succeeds again.
            isInit = false;

        } catch (Exception e) {
            mLogoutListener.onSuccess();
        }

    }

    @Override
    public void showFloatView(Activity activity) {
        LogUtils.D(" showFloatView ");
        // All three must hold: the bind call was made, the service is connected, and server init
        // succeeded.
        if (isConnectionService == 1 && mFloatViewService != null && isInit) {
            // The server's float-ball status must be exactly "yes"; any other value, such as "no",
            // keeps the ball hidden.
            if (mSdkInitInfo.getBaseInfo().getFloatBallInfo().getStatus().equals("yes")) {
                if (SPModel.getLoginStatus(activity)) {
                    mFloatViewService.showFloat(activity);
                }
            }
        }
    }

    @Override
    public void hideFloatView(Activity activity) {
        LogUtils.D(" hideFloatView ");
        if (mFloatViewService != null) {
            mFloatViewService.hideFloat(activity);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.D(" sdkCenter onCreate");
        mActivity = activity;
        startService();
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.D(" sdkCenter onResume");
        // Passes the stored mActivity rather than the argument, so the ball attaches to the
        // activity given to onCreate.
        SdkManager.getInstance().showFloatView(mActivity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.D(" sdkCenter onPause");
        SdkManager.getInstance().hideFloatView(mActivity);
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.D(" sdkCenter onDestroy");
        // Removes the floating view but leaves the service bound; isInit is cleared so the ball
        // stays hidden until init succeeds again.
        if (mFloatViewService != null) {
            mFloatViewService.destroyFloat(activity);
        }
        isInit = false;
    }

    @Override
    public String getUid() {
        // Read from SharedPreferences-backed storage each time, so the value reflects the latest
        // login or logout.
        return SPModel.getAccountId(mContext);
    }

    @Override
    public String getUserName() {
        return SPModel.getUserName(mContext);
    }

    @Override
    public String getSessionId() {
        return SPModel.getSessionId(mContext);
    }

    @Override
    public int getGameId() {
        return mGameId;
    }


    @Override
    public void setInitListener(InitListener initListener) {
        mInitListener = initListener;
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    @Override
    public void setLogoutListener(LogoutListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    @Override
    public void setExitGameListener(ExitGameListener exitGameListener) {
        mExitGameListener = exitGameListener;
    }

    @Override
    public void setChangePasswordListener(ChangePasswordListener changePasswordListener) {
        this.mChangePasswordListener = changePasswordListener;
    }

    @Override
    public void setPayListener(PayListener paylistener) {
        mPaylistener = paylistener;
    }

    @Override
    public void setExtraListener(ExtraListener extraListener) {
        mExtraListener = extraListener;
    }

    @Override
    public void addJavaScript(WebView webView) {
        // The bridge object is exposed to page scripts under the global name "SDK", so a page
        // loaded in this WebView can call its JavaScript-annotated methods.
        SdkJs jsSdk = new SdkJs(mActivity);
        webView.addJavascriptInterface(jsSdk, "SDK");
    }

    public LoginListener getLoginListener() {
        return mLoginListener;
    }

    public LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public ExitGameListener getExitGameListener() {
        return mExitGameListener;
    }

    public PayListener getPayListener() {
        return mPaylistener;
    }

    public ChangePasswordListener getChangePasswordListener() {
        return mChangePasswordListener;
    }

    /**
     * Runs the permission step before showing the sub-account dialog on the stored activity.
     */
    public void showSubsidiaryView() {
        requestBasePermission();
        new SubsidiaryMgrDialog().showDialog(mActivity);
    }

    public void requestBasePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {};
            if (!checkPermission(perms)) {
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    public boolean checkPermission(String[] permission) {
        for (String perm : permission) {
            if (ActivityCompat.checkSelfPermission(mContext, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Results are paired by index, so permissions and grantResults must have the same length;
     * other request codes leave both lists empty.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> permsGranted = new ArrayList<>();
        List<String> permsDenied = new ArrayList<>();
        if (requestCode == PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permsGranted.add(permissions[i]);
                } else {
                    permsDenied.add(permissions[i]);
                }
            }
        }
    }

    /**
     * Server init: on a parsed result, the fields needed by other screens (login, share and pay
     * types, phone areas, float ball, policies, notice) are copied into configInfo.
     */
    private void requestLoginKeyParam() {
        LogUtils.D("---requestLoginKeyParam----");
        HttpModel.initSDK(mContext, new CodeDataResult() {
            @Override
            public void onSuccess(String result) {
                mSdkInitInfo = HttpResultModel.parseSdkInitResult(result);
                // A null parse result counts as a server data error and reports a localized
                // message to the init listener.
                if (mSdkInitInfo == null) {
                    mInitListener.onError(ResourceUtils.getStringByString(mActivity, "yyj_sdk_return_data_error_from_server"));
                } else {
                    // Set before the listener is called, so code inside onSuccess already sees the
                    // SDK as initialized.
                    isInit = true;
                    BaseInfo baseInfo = mSdkInitInfo.getBaseInfo();
                    FloatBallInfo floatBallInfo = baseInfo.getFloatBallInfo();
                    configInfo.setMobileAreaList(mSdkInitInfo.getMobileAreas());
                    configInfo.setFloatBall(floatBallInfo);
                    configInfo.setLoginTypeList(mSdkInitInfo.getLoginTypes());
                    configInfo.setShareTypeList(mSdkInitInfo.getShareTypes());
                    configInfo.setPayTypeList(mSdkInitInfo.getPayTypes());
                    configInfo.setQuickRes(baseInfo.getQuickReg());
                    configInfo.setAutoPass(baseInfo.getAutoPass());
                    configInfo.setNotice(baseInfo.getNotice());
                    configInfo.setBindPhone(baseInfo.getBindPhone());
                    configInfo.setBindAuthentication(baseInfo.getBindAuthentication());
                    configInfo.setAgreement(mSdkInitInfo.getAgreement());
                    configInfo.setPrivacyPolicy(mSdkInitInfo.getPrivacyPolicy());
                    configInfo.setPrivacyTerms(mSdkInitInfo.getPrivacyTerms());
                    configInfo.setNoticeUrl(baseInfo.getNoticeUrl());
                    // Called only after every configInfo field is copied, so the listener can read
                    // getConfigInfo right away.
                    mInitListener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                // Network or server failures are shown as a toast and also forwarded to the init
                // listener with the same message.
                ToastUtils.showShortToast(mActivity, msg);
                mInitListener.onError(msg);
            }
        });
    }

    @Override
    public void uploadRole(String roleId, String roleName, String roleLevel, String server) {
        // Role data is sent with the stored uid and account id; success is ignored and only errors
        // are shown to the player.
        String uid = SPModel.getUid(mActivity);
        String accountId = SPModel.getAccountId(mActivity);
        HttpModel.uploadRole(mActivity, uid, accountId, roleId, roleName, roleLevel, server, new CodeMsgResult() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                ToastUtils.showShortToast(mActivity, msg);
            }
        });
    }

    @Override
    public void pay(String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        // The caller's values are packed unchanged into a PayInfo passed to the pay screen under
        // the "PAY_INFO" extra; money remains a string.
        PayInfo payInfo = new PayInfo();
        payInfo.setServer(server);
        payInfo.setRole(role);
        payInfo.setGoodsId(goodsId);
        payInfo.setGoodsName(goodsName);
        payInfo.setMoney(money);
        payInfo.setCpOrderId(cpOrderId);
        payInfo.setExt(ext);
        Intent intent = new Intent(mActivity, SdkPayActivity.class);
        intent.putExtra("PAY_INFO", payInfo);
        mActivity.startActivity(intent);
    }

    @Override
    public void realNameAuthentication() {
        // The dialog opens only for a logged-in user whose bindAuthentication setting is present
        // and not "no"; a null or "no" value does nothing, and a logged-out user gets a toast.
        if (SPModel.getLoginStatus(mActivity)) {
            if (getInstance().getConfigInfo().getBindAuthentication() != null) {
                if (!getInstance().getConfigInfo().getBindAuthentication().equals("no")) {
                    new RealNameDialog().showDialog(mActivity);
                }
            }
        } else {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_first"));
        }
    }

    @Override
    public void exitGame(Activity activity) {
        LogUtils.D("exitGame");
        exit(activity);
    }

    @Override
    public void exitDialog() {
        LogUtils.D("exitDialog");
        new ExitDialog().show(mActivity);
    }

    /**
     * Both branches unbind and reset the bind flag; when a service is held it first removes the
     * float view and stops the service.
     */
    private void exit(Activity activity) {
        LogUtils.D("exit");

        try {


            if (mFloatViewService != null) {
                LogUtils.D("exit222");
                mFloatViewService.destroyFloat(activity);
                mFloatViewService.stopSelf();
                mFloatViewService = null;
                // unbindService throws IllegalArgumentException when the connection is not bound;
                // the catch logs it, and isInit is then left unchanged.
                mContext.unbindService(mServiceConnection);
                isConnectionService = 0;

            } else {
                LogUtils.D("exit3333");
                mFloatViewService = null;
                mContext.unbindService(mServiceConnection);
                isConnectionService = 0;
            }

            isInit = false;
        } catch (Exception e) {
            LogUtils.D("exit:" + e.toString());
        }

    }

    @Override
    public void requestPermission(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed to SdkManager instead of onRequestPermissionsResult.
        SdkManager.getInstance().requestPermission(requestCode, permissions, grantResults);
    }


    @Override
    public ConfigInfo getConfigInfo(){
        return configInfo;
    }

    @Override
    public void test() {
        // The debug dialog opens only for a logged-in user; otherwise a login-first toast is
        // shown.
        if(SPModel.getLoginStatus(mActivity)){
            new DebugDialog().showDialog(mActivity);
        }else{
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_first"));
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        // Sets LogUtils.sDebug, a separate flag from showBack, which comes from the debug_logcat
        // metadata.
        LogUtils.sDebug = isDebug;
    }

    public boolean getAuthentication(){
        // Real-name data is keyed by the stored username, so these getters return values for the
        // current account only.
        return  SPModel.isAuthentication(mActivity,SPModel.getUserName(mContext));
    }

    public String getRealName(){
        return SPModel.getRealName(mActivity,SPModel.getUserName(mContext));
    }

    public String getIDCard(){
        return SPModel.getIDCard(mActivity,SPModel.getUserName(mContext));
    }

    public String getAge(){
        return SPModel.getAge(mActivity,SPModel.getUserName(mContext));
    }




}
