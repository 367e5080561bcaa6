/*
 * Shows the SDK's payment page in a WebView and hands wallet payment URLs off to external apps.
 * onCreate inflates the layout and sets up the WebView and its "SDK" JavaScript bridge. It then
 * posts the order from the PayInfo extra to HttpConstants.URL_PAY with the saved login cookies.
 * URLs with weixin or alipay schemes go to an installed app, and other URLs load in the WebView
 * after the bridge is set for them. The back key steps back through page history, and leaving the
 * activity by the back key or by the back button reports onCancel to the SdkCenter pay listener.
 */
package com.cy.yyjia.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cy.yyjia.sdk.bean.PayInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.js.SdkJs;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;

public class SdkPayActivity extends BaseActivity {
    private WebView mWebView;
    private ImageView ivBack;
    private Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(ResourceUtils.getIdByLayout(this, "yyj_sdk_activity_pay"));
        // initView must run before initData, because initData posts into mWebView.
        initView();


        initData();
    }

    private void initData() {
        // The caller must put a PayInfo under "PAY_INFO".
        PayInfo info = (PayInfo) getIntent().getSerializableExtra("PAY_INFO");
        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
        String postData = HttpModel.getPayParams(mActivity, Globals.GAME_ID + "",
                SPModel.getAccountId(mActivity), (System.currentTimeMillis() / 1000) + "",
                info.getServer(), info.getRole(), info.getGoodsId(), info.getGoodsName(), info.getMoney(), info.getCpOrderId(), info.getExt());
        // Cookies are copied into the WebView's cookie store before the POST so the payment
        // request carries the login session.
        Utils.synCookies(mActivity, HttpConstants.URL_PAY, SPModel.getCookies(mActivity));
        // getBytes() encodes the form body in the platform's default charset.
        mWebView.postUrl(HttpConstants.URL_PAY, postData.getBytes());
    }

    private void initView(){
        mWebView = findViewById(ResourceUtils.getIdById(mActivity, "web_view"));
        ivBack = findViewById(ResourceUtils.getIdById(mActivity, "iv_back"));
        initWebView();
        SdkJs js = new SdkJs(mActivity);
        // Page script reaches the SdkJs methods under the name "SDK".
        mWebView.addJavascriptInterface(js, "SDK");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button cancels at once, whatever the page history.
                SdkCenter.getInstance().getPayListener().onCancel();
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("5", "web url " + url);
                LogUtils.D("---web url-------" + url);
                if (url.startsWith("weixin://")) {
                    if (Utils.isInstallApp(mActivity, "com.tencent.mm")) {
                        Utils.startThirdPartyApp(mActivity, url);
                    }
                } else if ((url.startsWith("alipays:") || url.startsWith("alipay")) && Utils.isInstallApp(mActivity, "com.eg.android.AlipayGphone")) {
                    Utils.startThirdPartyApp(mActivity, url);
                } else {
                    // The bridge is re-attached for each URL the WebView itself loads.
                    Utils.setPayJavascriptInterface(view, url, new SdkJs(mActivity));
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        // 设置缓存
        webSettings.setAppCacheEnabled(true);
        // 设置DOM storage API是否可用
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()){
                WebBackForwardList history = mWebView.copyBackForwardList();
                // The bridge is set for the page about to be shown: at history index 2, entry 1's
                // URL is used.
                Utils.setPayJavascriptInterface(mWebView, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl(), new SdkJs(mActivity));
                mWebView.goBack();
            }else{
                SdkCenter.getInstance().getPayListener().onCancel();
                finish();
            }
        }
        // super.onKeyDown is never called, and false is returned for every key.
        return false;
    }
}
