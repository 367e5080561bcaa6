/*
 * Shows a full-screen, transparent dialog with a WebView that loads the payment page. The order
 * details come from the constructor, are saved to the instance state, and are read back in
 * onActivityCreated when the fragment is recreated. onActivityCreated then builds the POST
 * parameters with HttpModel.getPayParams, syncs the stored cookies for the pay URL and posts to
 * it. Links that use the wallet app schemes are handed to the installed app, and a PayJs object is
 * exposed to page scripts under the name SDK.
 */
package com.cy.yyjia.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.js.PayJs;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;

/**
 * @desc 说明：支付方式
 */
@SuppressLint("ValidFragment")
public class PayWayDialog extends BaseDialog {

    private String server;//游戏区服
    private String role;//角色名
    private String goodsId;//商品Id
    private String goodName;//商品名称
    private String money;//支付价格
    private String ext;//cp的其他信息
    private String cpOrderId; //cp 的订单号
    /**
     * Context used for the pay parameters and cookies. It is set by the constructor or, after
     * recreation, to mActivity.
     */
    private Context mContext;
    private WebView mWebView;
    private ImageView ivBack;
    private TextView tvTitle;
    private String mTitle;

    public PayWayDialog() {
    }

    public PayWayDialog(Context context, String server, String role, String goodsId, String goodsName,
                        String money, String cpOrderId, String ext) {
        mContext = context;
        this.server = server;
        this.role = role;
        this.goodsId = goodsId;
        goodName = goodsName;
        this.money = money;
        this.cpOrderId = cpOrderId;
        this.ext = ext;
    }


    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Stretches the window to fill the screen with a transparent background. A dimAmount of 0
        // keeps the dim flag set but gives no visible darkening.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(ResourceUtils.getIdById(mActivity,"web_view"));
        ivBack = view.findViewById(ResourceUtils.getIdById(mActivity,"iv_back"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        PayJs payJs = new PayJs(mActivity, this);
        // Page scripts reach the PayJs object as SDK. It is given both the activity and this
        // dialog.
        mWebView.addJavascriptInterface(payJs, "SDK");
        initWebView();
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_pay";
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.D("----payweb-url-------" + url);
                // A URL that starts with the first wallet scheme is always opened in the external
                // app and never loaded in the WebView.
                if (url.startsWith("weixin://wap/pay?")) {
                    Utils.startThirdPartyApp(mActivity, url);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // The second wallet scheme goes to the app only if its package is installed.
                    // Otherwise the URL falls through to the WebView.
                    if (Utils.isInstallApp(mActivity, "com.eg.android.AlipayGphone")) {
                        Utils.startThirdPartyApp(mActivity, url);
                        return true;
                    }
                }
                // For every URL the WebView keeps, a new PayJs is attached through
                // Utils.setPayJavascriptInterface before the default handling decides the load.
                Utils.setPayJavascriptInterface(webView, url, new PayJs(mActivity, PayWayDialog.this));
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        //支持js方法
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        //设置Web视图
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);//设置可以访问文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置自适应屏幕，两者合用
        webSetting.setSupportZoom(false);  //是否可以缩放
        webSetting.setBuiltInZoomControls(true); //显示缩放按钮
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);//是否使用缓存
        webSetting.setDomStorageEnabled(true);//DOM Storage
        // JavaScript must stay enabled so the page can call the SDK interface registered in
        // initView.
        webSetting.setJavaScriptEnabled(true);     //设置支持Javascript，支持js方法
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The seven order fields are stored in a fixed order, and onActivityCreated reads them
        // back at the same indices, 0 to 6.
        outState.putStringArray("order", new String[]{server, role, goodsId, goodName, money, cpOrderId, ext});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without saved state, the constructor's values are used. With saved state, the array
        // overwrites them.
        if (savedInstanceState != null) {
            // 系统重建时用的是无参构造，订单从保存的状态取回
            String[] order = savedInstanceState.getStringArray("order");
            mContext = mActivity;
            server = order[0];
            role = order[1];
            goodsId = order[2];
            goodName = order[3];
            money = order[4];
            cpOrderId = order[5];
            ext = order[6];
        }

        // The timestamp is in seconds; for example, 5,999 ms becomes 5. The game id is turned into
        // a string by concatenation.
        String params = HttpModel.getPayParams(mContext, Globals.GAME_ID + "", SPModel.getAccountId(mContext),
                System.currentTimeMillis() / 1000 + "", server, role, goodsId, goodName, money, cpOrderId, ext);

        // Cookies are synced before the post so the WebView sends the stored session cookies with
        // the pay request.
        Utils.synCookies(mContext, HttpConstants.URL_PAY, SPModel.getCookies(mContext));
        // The params string is sent as the raw POST body, encoded with the platform's default
        // charset.
        mWebView.postUrl(HttpConstants.URL_PAY, params.getBytes());
    }
}
