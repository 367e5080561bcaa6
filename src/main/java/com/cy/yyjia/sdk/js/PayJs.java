/*
 * JavaScript bridge for a payment page shown inside a dialog. The page calls payCompletion, which
 * shows a toast on the UI thread and then dismisses the dialog supplied at construction.
 */
package com.cy.yyjia.sdk.js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cy.yyjia.sdk.dialog.BaseDialog;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

public class PayJs {
    private Activity mActivity;
    private BaseDialog dialogFragment;

    public PayJs(Activity activity, BaseDialog dialogFragment) {
        this.mActivity = activity;
        this.dialogFragment = dialogFragment;
    }

    @JavascriptInterface
    public void payCompletion(final String msg) {
        // Bridge calls arrive on a WebView background thread, so the toast and the dismissal are
        // posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, "success" shows the localized success string and "card declined"
                // shows that text as is. A null or empty msg shows nothing, but the dialog still
                // closes.
                if ("success".equals(msg)) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_pay_success"));
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShortToast(mActivity, msg);

                    }
                }
                dialogFragment.dismissDialog();
            }
        });
    }
}
