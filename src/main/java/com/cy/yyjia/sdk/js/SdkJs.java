/*
 * JavaScript bridge for SDK web pages hosted in an Activity. A payment result from the page
 * becomes a toast, a call on the pay listener held by the shared SdkCenter, and the Activity
 * finishing. Two helpers hand a QQ chat or group link to whichever installed app handles it and
 * report whether one was found.
 */
package com.cy.yyjia.sdk.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

public class SdkJs {
    private Activity mActivity;
    public SdkJs(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void payCompletion(final String status,final String orderId, final String msg) {

        LogUtils.E("---status----:" + status);
        // The page's call runs off the UI thread, so the toast, the listener call and finish are
        // all posted to it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("success".equals(status)) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_pay_success"));
                    // The order id sent by the page is passed to the listener together with the
                    // status.
                    SdkCenter.getInstance().getPayListener().onSuccess(status, orderId);
                } else {
                    // Any non-empty status other than "success" counts as failure and shows msg. A
                    // null or empty status shows no toast and fires no listener, yet the Activity
                    // still finishes.
                    if (!TextUtils.isEmpty(status)) {
                        ToastUtils.showShortToast(mActivity, msg);
                        SdkCenter.getInstance().getPayListener().onError();
                    }
                }
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }
    @JavascriptInterface
    public void payCompletion(final String status, final String orderId, final String msg, final String data) {

        LogUtils.E("---status----:" + status);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("success".equals(status)) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_pay_success"));
                    SdkCenter.getInstance().getPayListener().onSuccess(status, orderId);
                } else {
                    if (!TextUtils.isEmpty(status)) {
                        ToastUtils.showShortToast(mActivity, msg);
                        SdkCenter.getInstance().getPayListener().onError();
                    }

                }
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }



    @JavascriptInterface
    public boolean openQQChart(String qq) {
        boolean result = false;
        try {
            // The QQ number is appended without encoding, so it has to be URL-safe already.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
        }
        // This is false only when ActivityNotFoundException was caught, meaning no installed app
        // handles the scheme.
        return result;
    }

    @JavascriptInterface
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as is after an already percent-encoded URL that ends in the "k"
        // parameter.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean isJoinSuccess = false;
        try {
            mActivity.startActivity(intent);
            isJoinSuccess = true;
        } catch (Exception e) {
            isJoinSuccess = false;
        }
        return isJoinSuccess;
    }
}
