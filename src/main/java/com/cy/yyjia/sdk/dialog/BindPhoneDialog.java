/*
 * Phone-binding dialog: the user enters a number, requests a code, then submits the number and
 * code to bind them to the stored uid. sendCode and done each validate the inputs and show the
 * shared LoadingDialog, which they stop in both callbacks of their HttpModel request. A 60-second
 * CountDownTimer locks the send button between code requests and is cancelled in onDestroy. After
 * a successful bind the binding flag is saved under the current username and the dialog closes.
 */
package com.cy.yyjia.sdk.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.http.result.CodeMsgResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

public class BindPhoneDialog extends BaseDialog {
    private ImageView ivDismiss;

    private EditText edtPhone, edtCode;
    private Button btnSendCode, btnBinding;
    private int designWidth = 350;
    private int designHeight = 270;

    /**
     * Runs for 60 s with 1 s ticks. onTick shows the whole seconds left by integer division, so
     * 42500 ms shows "42s", and keeps the button disabled until onFinish restores its original
     * label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setText(millisUntilFinished / 1000 + "s");
            btnSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText(ResourceUtils.getStringByString(mActivity, "yyj_sdk_get_code"));
        }
    };

    @Override
    protected void initView(View view) {
        ivDismiss = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss"));

        edtPhone = view.findViewById(ResourceUtils.getIdById(mActivity, "et_tel"));
        edtCode = view.findViewById(ResourceUtils.getIdById(mActivity, "et_identifying_code"));

        btnSendCode = view.findViewById(ResourceUtils.getIdById(mActivity, "btn_send_code"));
        btnBinding = view.findViewById(ResourceUtils.getIdById(mActivity, "btn_verification_complete"));


        // Only the config value "tips" shows the close icon. Any other value hides it with
        // INVISIBLE, which keeps its space in the layout but removes the close button from view.
        if (SdkCenter.getInstance().getConfigInfo().getBindPhone().equals("tips")) {
            ivDismiss.setVisibility(View.VISIBLE);
        } else {
            ivDismiss.setVisibility(View.INVISIBLE);
        }

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        btnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later onTick or onFinish calls from touching the buttons after the
        // dialog is destroyed.
        countDownTimer.cancel();
    }

    private void sendCode() {
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_phone_is_empty"));
            return;
        }


        LoadingDialog.startDialog(mActivity);
        // The countdown starts as soon as the request is sent, not when it succeeds, so the button
        // stays locked for 60 s even if the request fails.
        countDownTimer.start();

        // The code request passes the "+86" dialling prefix, while bindingPhone below passes "86"
        // without the plus sign.
        HttpModel.sendPhoneCode(mActivity, "+86", edtPhone.getText().toString(), "code", new CodeMsgResult() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showShortToast(mActivity, msg);
                LoadingDialog.stopDialog();
            }

            @Override
            public void onError(int error_code, String errorMsg, Exception e) {
                ToastUtils.showShortToast(mActivity, errorMsg);
                LoadingDialog.stopDialog();
            }
        });
    }

    private void done() {
        // Checks run in order, phone then code, and the first empty field shows its toast and
        // returns before any request is made.
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            ToastUtils.showShortToast(mActivity,ResourceUtils.getStringByString(mActivity, "yyj_sdk_phone_is_empty"));
            return;
        }
        if (TextUtils.isEmpty(edtCode.getText().toString())) {
            ToastUtils.showShortToast(mActivity,ResourceUtils.getStringByString(mActivity, "yyj_sdk_identifying_code_is_empty"));
            return;
        }

        LoadingDialog.startDialog(mActivity);

        HttpModel.bindingPhone(mActivity, SPModel.getUid(mActivity), edtPhone.getText().toString(), "86", edtCode.getText().toString(), "false", new CodeDataResult() {
            @Override
            public void onSuccess(String msg) {
                LoadingDialog.stopDialog();
                // The bound flag is stored under the current username, the same key DebugDialog
                // uses when it reads isBindingPhone back.
                SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
                ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_binding_successful"));
                dismissDialog();
            }

            @Override
            public void onError(int error_code, String errorMsg, Exception e) {
                LoadingDialog.stopDialog();
                ToastUtils.showShortToast(mActivity, errorMsg);
            }
        });
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_bind_phone";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
