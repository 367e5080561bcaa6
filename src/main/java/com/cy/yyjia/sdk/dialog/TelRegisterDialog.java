/*
 * Registers an account by phone number. The send-code button requests a registration code for the
 * typed number. The register button checks the form, then submits phone, password and code with
 * the phone registration type. On success the phone and password are saved as the login
 * credentials, the third-party flag is cleared, a LoginDialog is constructed, and this dialog
 * closes. The back icon returns to login, and the account-register link switches to
 * CommonRegisterDialog.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.widget.EditText;

import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

/**
 * @desc 说明：手机号注册
 */
public class TelRegisterDialog extends BaseDialog implements View.OnClickListener {
    private EditText etTel, etCode, etPassword;

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_tel_register";
    }

    @Override
    protected void initView(View view) {
        etTel = view.findViewById(ResourceUtils.getIdById(mActivity, "et_tel"));
        etCode = view.findViewById(ResourceUtils.getIdById(mActivity, "et_identifying_code"));
        etPassword = view.findViewById(ResourceUtils.getIdById(mActivity, "et_password"));
        view.findViewById(ResourceUtils.getIdById(mActivity, "iv_back")).setOnClickListener(this);
        view.findViewById(ResourceUtils.getIdById(mActivity, "btn_send_code")).setOnClickListener(this);
        view.findViewById(ResourceUtils.getIdById(mActivity, "btn_register")).setOnClickListener(this);
        view.findViewById(ResourceUtils.getIdById(mActivity, "tv_account_register")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getIdById(mActivity, "iv_back")) {
            dismissDialog();
            new LoginDialog(mActivity);
        } else if (id == ResourceUtils.getIdById(mActivity, "btn_send_code")) {
            // The code type sent is Constants.CODE_REG, unlike the lost-password type used in the
            // reset dialog.
            sendCode(etTel, Constants.CODE_REG);
        } else if (id == ResourceUtils.getIdById(mActivity, "btn_register")) {
            register();
        } else if (id == ResourceUtils.getIdById(mActivity, "tv_account_register")) {
            dismissDialog();
            new CommonRegisterDialog().showDialog(mActivity);
        }
    }

    private void register() {
        // Phone and password are captured as final locals before the request, so the success
        // callback saves exactly what was submitted even if the fields change while the request
        // runs.
        final String tel = etTel.getText().toString();
        final String password = etPassword.getText().toString();
        if (checkPhoneForm(etTel, etCode, etPassword)) {
            LoadingDialog.startDialog(mActivity);
            HttpModel.register(mActivity, tel, password, etCode.getText().toString(), Constants.REGISTER_PHONE, "", "", new CodeDataResult() {
                @Override
                public void onSuccess(String data) {
                    // The phone number itself becomes the stored user name, and all three values
                    // are written before LoginDialog is constructed.
                    SPModel.setUserName(mActivity, tel);
                    SPModel.setPassword(mActivity, password);
                    SPModel.setThirdLogin(mActivity, false);
                    new LoginDialog(mActivity);
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_register_success"));
                    dismissDialog();
                    LoadingDialog.stopDialog();
                }

                @Override
                public void onError(int code, String msg, Exception e) {
                    ToastUtils.showShortToast(mActivity, msg);
                    LoadingDialog.stopDialog();
                }
            });
        }
    }
}
