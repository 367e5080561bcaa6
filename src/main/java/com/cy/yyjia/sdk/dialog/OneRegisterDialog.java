/*
 * Runs the one-tap registration screen. When the view is built it fetches SDK init data to prefill
 * a suggested username, and it fills the password with a preset value or leaves it blank depending
 * on the config's autoPass setting. The register button sends nothing until the user ticks the
 * agreement icon, whose state is kept in isChecked. A successful register saves the returned
 * username and the typed password to SPModel, clears the third-party login flag, finishes the host
 * activity and starts a new login through SdkCenter. The other controls go back to the login
 * dialog, open the agreement page, or save a picture of the credentials panel to the gallery.
 */
package com.cy.yyjia.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.WebViewActivity;
import com.cy.yyjia.sdk.bean.BaseInfo;
import com.cy.yyjia.sdk.bean.SdkInitInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.HttpResultModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;
import com.cy.yyjia.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 说明：一键注册
 */
public class OneRegisterDialog extends BaseDialog {

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etUserName;
    private EditText etPassword;
    private Button btnRegister;
    private Button btnSaveScreen;
    private TextView tvAgreement;
    private ImageView ivAgree;
    /**
     * Agreement consent flag. It starts false, so registration is blocked until the icon is
     * tapped, and each tap flips both the flag and the icon.
     */
    private boolean isChecked;
    private LinearLayout llPanel;
    /**
     * Filled only when the init request succeeds. It stays null if the request fails or has not
     * returned yet.
     */
    private SdkInitInfo mSdkInitInfo;


    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_one_key_register";
    }

    @Override
    protected void initView(View view) {
        ivBack = view.findViewById(ResourceUtils.getIdById(mActivity,"iv_back"));
        tvTitle = view.findViewById(ResourceUtils.getIdById(mActivity,"tv_title"));
        etUserName = view.findViewById(ResourceUtils.getIdById(mActivity,"et_user_name"));
        etPassword = view.findViewById(ResourceUtils.getIdById(mActivity,"et_password"));
        btnRegister = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_register"));
        btnSaveScreen = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_save_screen"));
        llPanel = view.findViewById(ResourceUtils.getIdById(mActivity,"ll_onekey_panel"));
        ivAgree = view.findViewById(ResourceUtils.getIdById(mActivity,"iv_read_agreement"));
        tvAgreement = view.findViewById(ResourceUtils.getIdById(mActivity,"tv_agreement"));
        // The loading dialog covers the init request and is stopped in both callbacks, so neither
        // path leaves it showing.
        LoadingDialog.startDialog(mActivity);
        HttpModel.initSDK(mActivity, new CodeDataResult(){
            @Override
            public void onSuccess(String data) {
                LoadingDialog.stopDialog();
                mSdkInitInfo = HttpResultModel.parseSdkInitResult(data);
                BaseInfo baseInfo = mSdkInitInfo.getBaseInfo();
                // The quick name from the init response becomes the editable username, and the
                // cursor is moved to its end.
                String username = baseInfo.getQuickName();
                etUserName.setText(username);
                etUserName.setSelection(etUserName.getText().length());
            }

            @Override
            public void onError(int code, String resp, Exception error) {
                LoadingDialog.stopDialog();
            }
        });

        // Compares the config value with the exact string "yes". Any other value, including a
        // different letter case, leaves the password empty.
        if(SdkManager.getInstance().getConfigInfo().getAutoPass().equals("yes")){
            etPassword.setText("123456");
        } else {
            etPassword.setText("");
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // Dismisses this dialog first, then builds a new LoginDialog with the activity to
                // return to the login screen.
                new LoginDialog(mActivity);
            }
        });
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked) {
                    ivAgree.setImageResource(ResourceUtils.getIdByDrawable(mActivity,"yyj_sdk_ic_uncheck"));
                    isChecked = false;
                } else {
                    ivAgree.setImageResource(ResourceUtils.getIdByDrawable(mActivity,"yyj_sdk_ic_check"));
                    isChecked = true;
                }
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("title", ResourceUtils.getStringByString(mActivity,"yyj_sdk_registration_agreement"));
                intent.putExtra("url", SdkManager.getInstance().getConfigInfo().getAgreement());
                mActivity.startActivity(intent);
            }
        });
        btnSaveScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draws the credentials panel, which shows the username and password, into a
                // bitmap and saves it to the gallery. The toast follows the save call directly.
                Utils.saveImageToGallery(mActivity, Utils.loadBitmapFromView(llPanel));
                ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity,"yyj_sdk_save_screen_success"));
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is reported: empty username, then
                // the password rule in Utils.validatePass, then agreement consent.
                if (TextUtils.isEmpty(etUserName.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity,"yyj_sdk_user_name_is_empty"));
                } else if (!Utils.validatePass(etPassword.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity,"yyj_sdk_password_input_tip"));
                } else if (!isChecked) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity,"yyj_sdk_please_consent_to_registration_agreement"));
                } else {
                    LoadingDialog.startDialog(mActivity);
                    // Registers with the REGISTER_TRY type; the other string arguments are passed
                    // as empty strings.
                    HttpModel.register(mActivity, etUserName.getText().toString(), etPassword.getText().toString(), "", Constants.REGISTER_TRY, "", "", new CodeDataResult() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                LoadingDialog.stopDialog();
                                JSONObject jsonObject = new JSONObject(data);
                                // The response carries userInfo as a JSON string, which is parsed
                                // a second time to read userName. The stored name is the one the
                                // server returns, not the text in the field.
                                String userInfo = jsonObject.getString("userInfo");
                                JSONObject jsonObj = new JSONObject(userInfo);
                                String userName = jsonObj.getString("userName");
                                SPModel.setUserName(mActivity, userName);
                                SPModel.setPassword(mActivity, etPassword.getText().toString());
                                ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity,"yyj_sdk_register_success"));
                                dismissDialog();
                                // After the credentials are saved, the host activity is finished
                                // before SdkCenter's login is started.
                                SPModel.setThirdLogin(mActivity, false);
                                mActivity.finish();
                                SdkCenter.getInstance().login();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int code, String resp, Exception error) {
                            LoadingDialog.stopDialog();
                            ToastUtils.showShortToast(mActivity,resp);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
