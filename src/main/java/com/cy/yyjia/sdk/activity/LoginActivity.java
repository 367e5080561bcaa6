/*
 * Receives the result of a third-party sign-in started elsewhere, turns it into an account login
 * on the SDK server, and stores the returned session and profile. onCreate builds a LoginDialog.
 * onActivityResult handles only request code 1000: it passes the Intent to thirdPartyLogin when
 * the "action" extra is "onComplete", and otherwise shows the dialog again. thirdPartyLogin sends
 * credentials derived from the uid through HttpModel.login. Its callback writes cookies, session
 * id, uid and profile flags to SPModel before showing the SDK's floating view and finishing.
 * Server success and server errors both stop the LoadingDialog and finish the activity, and
 * failures are passed to the SdkCenter login listener.
 */
package com.cy.yyjia.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.cy.yyjia.sdk.bean.CookiesInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.dialog.LoadingDialog;
import com.cy.yyjia.sdk.dialog.LoginDialog;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Kept so the anonymous HTTP callback below can reach this activity for SPModel, toasts and
     * finish().
     */
    private LoginActivity mActivity;
    private LoginDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // requestWindowFeature is only accepted before content is added to the window, so it must
        // stay ahead of the dialog setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog = new LoginDialog(mActivity);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent must carry an "action" extra; its value decides between logging in
        // and reopening the login dialog.
        if (requestCode == 1000) {
            String action = data.getStringExtra("action");
            // The loading dialog is stopped before either branch, so no spinner remains over the
            // reopened login dialog.
            LoadingDialog.stopDialog();
            if (action.equals("onComplete")) {
                thirdPartyLogin(requestCode, resultCode, data);
            } else {
                loginDialog.showDialog(mActivity);
            }
        }
    }

    /**
     * Only a RESULT_OK result is used. The account name and password are both derived from the
     * uid, so the same third-party user always maps to the same SDK account.
     */
    private void thirdPartyLogin(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String action = data.getStringExtra("action");
            String uid = data.getStringExtra("uid");//该uid可用于登陆注册
            String openid = data.getStringExtra("openid");
            String unionid = data.getStringExtra("unionid");
            String iconurl = data.getStringExtra("iconurl");
            String name = data.getStringExtra("name");
            try {
                // Example: uid "a b" gives password "a+b" and userName "wx_a+b"; the same encoded
                // form is later stored through SPModel.
                String password=URLEncoder.encode(uid, "UTF-8");
                //下面做登陆注册操作，登录成功后关闭该登陆activity
                String userName="wx_"+URLEncoder.encode(uid, "UTF-8");

                // A non-"onComplete" action or an empty uid ends the attempt without calling the
                // server.
                if ("onComplete".equals(action) && !TextUtils.isEmpty(uid)) {
                    if (action.equals("onComplete")) {
                        HttpModel.login(mActivity, userName,
                                password, Constants.REGISTER_WEIXIN, uid, openid, unionid,name,
                                iconurl, new CodeDataResult() {
                                    @Override
                                    public void onSuccess(String data) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(data);
                                            String cookies = jsonObject.getString("cookies");
                                            List<CookiesInfo> cookiesInfo = JsonUtils.jsonToList(cookies, CookiesInfo.class);
                                            String session = "";
                                            // Every cookie is appended to the session string. Any
                                            // cookie whose name contains "auth" also becomes the
                                            // session id, and if several match, the last one wins.
                                            for (CookiesInfo cookiesInfoBean : cookiesInfo) {
                                                if (cookiesInfoBean.getName().contains("auth")) {
                                                    SPModel.setSessionId(mActivity, cookiesInfoBean.getValue());
                                                }

                                                // Two cookies auth=1 and sid=2 give the stored
                                                // string "auth=1;&sid=2;&".
                                                session = session + cookiesInfoBean.getName() + "=" + cookiesInfoBean.getValue() + ";&";
                                            }
                                            SPModel.setCookies(mActivity, session);

                                            // Any missing key in userInfo throws JSONException and
                                            // takes the error branch below, even after the cookies
                                            // are saved.
                                            String userInfo = jsonObject.getString("userInfo");
                                            JSONObject userInfoJsonObject = new JSONObject(userInfo);
                                            String uid = userInfoJsonObject.getString("uid");
                                            String realName = userInfoJsonObject.getString("realName");
                                            String idCard = userInfoJsonObject.getString("idCard");
                                            String age = userInfoJsonObject.getString("age");
                                            String phone = userInfoJsonObject.getString("telphone");

                                            // setUserName must run before the per-user flags
                                            // below, because those are keyed by
                                            // SPModel.getUserName.
                                            SPModel.setUid(mActivity, uid);
                                            SPModel.setUserName(mActivity, userName);
                                            SPModel.setPassword(mActivity, password);
                                            SPModel.setLoginStatus(mActivity, true);
                                            SPModel.setThirdLogin(mActivity, true);
                                            SPModel.setLoginUser(mActivity, userName, password);

                                            // An empty telephone marks the stored user as having
                                            // no bound phone.
                                            if (TextUtils.isEmpty(phone)) {
                                                SPModel.setBindingPhone(mActivity, false, SPModel.getUserName(mActivity));
                                            } else {
                                                SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
                                            }
                                            // An empty idCard marks the stored user as not
                                            // authenticated.
                                            if (TextUtils.isEmpty(idCard)) {
                                                SPModel.setAuthentication(mActivity, false, SPModel.getUserName(mActivity)); // 未实名
                                            } else {
                                                SPModel.setAuthentication(mActivity, true, SPModel.getUserName(mActivity)); // 已实名
                                            }

                                            SPModel.setRealName(mActivity, realName, SPModel.getUserName(mActivity));
                                            SPModel.setIDCard(mActivity, idCard, SPModel.getUserName(mActivity));
                                            SPModel.setAge(mActivity, age, SPModel.getUserName(mActivity));

                                            // Marking the SDK initialised and showing its floating
                                            // view happen only after a successful login.
                                            SdkCenter.getInstance().showSubsidiaryView();
                                            SdkCenter.getInstance().isInit = true;
                                            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_success"));
                                            mActivity.finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mActivity.finish();
                                            SdkCenter.getInstance().getLoginListener().onError(e.toString());
                                        }
                                        LoadingDialog.stopDialog();
                                    }

                                    @Override
                                    public void onError(int code, String err, Exception e) {
                                        SdkCenter.getInstance().getLoginListener().onError(err);
                                        ToastUtils.showShortToast(mActivity, err);
                                        LoadingDialog.stopDialog();
                                        mActivity.finish();
                                    }
                                });
                    }
                } else {
                    LoadingDialog.stopDialog();
                    mActivity.finish();
                }


            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }
            // Logged for every RESULT_OK result, whichever branch above was taken.
            LogUtils.D("thirdPartyLogin onComplete");
        }
    }

    /**
     * All key events are passed on unchanged; the back key is handled by the empty onBackPressed
     * below.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on the login screen
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
