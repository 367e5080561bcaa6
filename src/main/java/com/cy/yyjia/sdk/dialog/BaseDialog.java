/*
 * Base for the SDK's dialogs. A subclass names its layout and wires its views; onCreateView
 * inflates that layout by name, passes it to initView, and routes the back key to onKeyDown
 * instead of dismissing. It also offers two form helpers: checkPhoneForm validates the phone, code
 * and password fields in that order and toasts the first problem, and sendCode requests a
 * verification code for the typed number while a loading dialog is shown.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.cy.yyjia.sdk.http.result.CodeMsgResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;
import com.cy.yyjia.sdk.utils.Utils;

/**
 * @desc 说明：对话框基类，布局按名字查找
 */
public abstract class BaseDialog extends DialogFragment {
    protected Activity mActivity;

    protected abstract void initView(View view);

    protected abstract String inflateLayoutName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is refreshed from the host here, so it is set even when the dialog was shown
        // without going through showDialog.
        mActivity = getActivity();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs onKeyDown once per press rather than on both the
                // down and the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onKeyDown();
                }
                // Returning true for every back event, down and up, consumes it, so the dialog
                // never closes itself on back.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View view = inflater.inflate(ResourceUtils.getIdByLayout(mActivity, inflateLayoutName()), container, false);
        initView(view);
        return view;
    }

    public void showDialog(Activity activity) {
        mActivity = activity;
        show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    public void dismissDialog() {
        // dismissAllowingStateLoss does not throw when the host's state has already been saved.
        dismissAllowingStateLoss();
    }

    /** 返回键 */
    public void onKeyDown() {
    }

    /** 手机号、验证码、密码是否填好，没有时提示 */
    protected boolean checkPhoneForm(EditText etTel, EditText etCode, EditText etPassword) {
        // Checks stop at the first failure. An empty phone is reported even if the code is also
        // empty, and the password must match 6-20 word characters.
        String tip = null;
        if (TextUtils.isEmpty(etTel.getText().toString())) {
            tip = "yyj_sdk_phone_is_empty";
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            tip = "yyj_sdk_identifying_code_is_empty";
        } else if (!Utils.validatePass(etPassword.getText().toString())) {
            tip = "yyj_sdk_password_input_tip";
        }
        if (tip != null) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, tip));
        }
        return tip == null;
    }

    /** 发送验证码到输入的手机号 */
    protected void sendCode(EditText etTel, String codeType) {
        if (TextUtils.isEmpty(etTel.getText().toString())) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_phone_is_empty"));
            return;
        }
        LoadingDialog.startDialog(mActivity);
        HttpModel.sendPhoneCode(mActivity, "+86", etTel.getText().toString(), codeType, new CodeMsgResult() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showShortToast(mActivity, msg);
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
