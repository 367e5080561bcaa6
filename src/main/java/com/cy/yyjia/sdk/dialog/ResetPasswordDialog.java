/*
 * Lets a player who forgot their password set a new one by phone. The send-code button requests a
 * lost-password code for the typed number. The OK button checks the form, then sends the area
 * code, phone, new password and code. On success it toasts, notifies the change-password listener
 * held by SdkCenter, closes, and constructs a LoginDialog on the same activity; on failure it
 * shows the server message and stays open.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.widget.EditText;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeMsgResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

/**
 * @desc 说明：忘记密码，通过手机验证码重设
 */
public class ResetPasswordDialog extends BaseDialog implements View.OnClickListener {
    private EditText etTel, etCode, etPassword;

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_reset_password";
    }

    @Override
    protected void initView(View view) {
        etTel = view.findViewById(ResourceUtils.getIdById(mActivity, "et_tel"));
        etCode = view.findViewById(ResourceUtils.getIdById(mActivity, "et_identifying_code"));
        etPassword = view.findViewById(ResourceUtils.getIdById(mActivity, "et_password"));
        view.findViewById(ResourceUtils.getIdById(mActivity, "iv_back")).setOnClickListener(this);
        view.findViewById(ResourceUtils.getIdById(mActivity, "btn_send_code")).setOnClickListener(this);
        view.findViewById(ResourceUtils.getIdById(mActivity, "btn_ok")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button is matched by comparing the clicked view's id with the id looked up by
        // resource name, so these names must match the ones wired in initView.
        if (id == ResourceUtils.getIdById(mActivity, "iv_back")) {
            dismissDialog();
            new LoginDialog(mActivity);
        } else if (id == ResourceUtils.getIdById(mActivity, "btn_send_code")) {
            sendCode(etTel, Constants.CODE_LOSTPASSWD);
        } else if (id == ResourceUtils.getIdById(mActivity, "btn_ok")) {
            reset();
        }
    }

    private void reset() {
        if (checkPhoneForm(etTel, etCode, etPassword)) {
            LoadingDialog.startDialog(mActivity);
            HttpModel.resetPassword(mActivity, "+86", etTel.getText().toString(), etPassword.getText().toString(), etCode.getText().toString(), new CodeMsgResult() {
                @Override
                public void onSuccess(String msg) {
                    LoadingDialog.stopDialog();
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_reset_password_success"));
                    // A change-password listener must already be registered with SdkCenter, since
                    // the call is made directly on whatever getChangePasswordListener returns.
                    SdkCenter.getInstance().getChangePasswordListener().onSuccess();
                    dismissDialog();
                    new LoginDialog(mActivity);
                }

                @Override
                public void onError(int code, String msg, Exception e) {
                    LoadingDialog.stopDialog();
                    ToastUtils.showShortToast(mActivity, msg);
                }
            });
        }
    }
}
