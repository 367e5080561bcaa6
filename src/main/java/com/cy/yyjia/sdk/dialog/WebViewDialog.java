/*
 * Shows a web page inside a dialog. The three-argument constructor records the activity, URL and
 * title. initView then shows the title, loads the URL with JavaScript enabled in a WebView that
 * handles its own navigation, and closes on the dismiss icon.
 */
package com.cy.yyjia.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cy.yyjia.sdk.utils.ResourceUtils;

/**
 * @desc 说明：横屏时的网页对话框
 */
@SuppressLint("ValidFragment")
public class WebViewDialog extends BaseDialog {
    private String url;
    private String title;

    /**
     * This constructor leaves url and title null; only the three-argument constructor sets them,
     * and the lint suppression above covers that non-default constructor.
     */
    public WebViewDialog() {
    }

    public WebViewDialog(Activity activity, String url, String title) {
        mActivity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_web_view";
    }

    @Override
    protected void initView(View view) {
        TextView tvTitle = view.findViewById(ResourceUtils.getIdById(mActivity, "tv_title"));
        WebView webView = view.findViewById(ResourceUtils.getIdById(mActivity, "web_view"));
        tvTitle.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        view.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
}
