/*
 * Account-registration dialog: it collects a username, password and confirmation, checks them
 * locally, then calls HttpModel.register with type Constants.REGISTER_ACCOUNT. On success it saves
 * the credentials through SPModel, clears the third-login flag and creates a LoginDialog in place
 * of this one. Other controls switch to TelRegisterDialog, go back to LoginDialog, close the
 * dialog, or save an image of the form panel to the gallery. The back and close icons share the
 * class-level onClick, while the other buttons have their own listeners.
 */
package com.cy.yyjia.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;
import com.cy.yyjia.sdk.utils.Utils;

public class CommonRegisterDialog extends BaseDialog implements View.OnClickListener {
    private EditText etUsername, etPassword, etConfirmPassword;
    private Button btnRegister, btnSaveScreen;
    private ImageView ivDismiss, ivBack;
    private TextView tvChangeTel;
    private LinearLayout llPanel;

    @Override
    protected void initView(View v) {
        ivBack = v.findViewById(ResourceUtils.getIdById(mActivity, "iv_back"));
        ivDismiss = v.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss"));
        etUsername = v.findViewById(ResourceUtils.getIdById(mActivity, "et_account"));
        etPassword = v.findViewById(ResourceUtils.getIdById(mActivity, "et_password"));
        etConfirmPassword = v.findViewById(ResourceUtils.getIdById(mActivity, "et_repeat_password"));
        btnRegister = v.findViewById(ResourceUtils.getIdById(mActivity, "btn_enter_game"));
        btnSaveScreen = v.findViewById(ResourceUtils.getIdById(mActivity, "btn_save_screen"));
        // llPanel is the part of the form that the save-screen button renders into a bitmap.
        llPanel = v.findViewById(ResourceUtils.getIdById(mActivity, "ll_register_panel"));
        tvChangeTel = v.findViewById(ResourceUtils.getIdById(mActivity, "tv_change_tel_register"));

        ivBack.setOnClickListener(this);
        ivDismiss.setOnClickListener(this);

        tvChangeTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed before the phone registration dialog is shown, so only
                // one of the two stays on screen.
                dismissDialog();
                new TelRegisterDialog().showDialog(mActivity);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run top to bottom, and the first one that fails shows its toast and
                // returns. For example, a valid username with an empty password stops at the
                // empty-password message without reaching the format check.
                if (!Utils.validateUsername(etUsername.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_common_account_input_tip"));
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_input_password"));
                    return;
                }
                if (!Utils.validatePass(etPassword.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_password_input_tip"));
                    return;
                }
                if (TextUtils.isEmpty(etConfirmPassword.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_confirm_new_password"));
                    return;
                }
                // If the password is valid but the confirmation is not, the format tip is shown
                // here rather than the mismatch message below.
                if (!Utils.validatePass(etConfirmPassword.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_password_input_tip"));
                    return;
                }
                if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_password_different"));
                    return;
                }

                LoadingDialog.startDialog(mActivity);

                HttpModel.register(mActivity, etUsername.getText().toString(), etPassword.getText().toString(), "", Constants.REGISTER_ACCOUNT, "", "", new CodeDataResult() {
                    @Override
                    public void onSuccess(String msg) {
                        LogUtils.E("---12312222222222222222222222222222222222222222222222222221231231312-----------" + msg);
                        // Username and password are read back from the fields when the callback
                        // runs and saved, and then the third-login flag is cleared.
                        SPModel.setUserName(mActivity, etUsername.getText().toString());
                        SPModel.setPassword(mActivity, etPassword.getText().toString());
                        SPModel.setThirdLogin(mActivity, false);
                        // A LoginDialog is created with the activity, the same step the back icon
                        // uses to return to login.
                        new LoginDialog(mActivity);
                        ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_register_success"));
                        dismissDialog();
                        // The loading dialog is stopped on both success and error, because it is
                        // non-cancelable and would otherwise stay on screen.
                        LoadingDialog.stopDialog();
                    }

                    @Override
                    public void onError(int error_code, String errorMsg, Exception e) {
                        ToastUtils.showShortToast(mActivity, errorMsg);
                        LoadingDialog.stopDialog();
                    }
                });
            }
        });

        btnSaveScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is drawn to a bitmap and saved, and the success toast follows the call
                // directly without checking a result.
                Utils.saveImageToGallery(mActivity, Utils.loadBitmapFromView(llPanel));
                ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_save_screen_success"));
            }
        });


    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_common_register";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are resolved by resource name on each click and compared with the clicked view's id.
        // iv_dismiss only closes the dialog, while iv_back closes it and creates a LoginDialog.
        if (id == ResourceUtils.getIdById(mActivity, "iv_dismiss")) {
            dismissDialog();
        } else if (id == ResourceUtils.getIdById(mActivity, "iv_back")) {
            dismissDialog();
            new LoginDialog(mActivity);
        }
    }
}
