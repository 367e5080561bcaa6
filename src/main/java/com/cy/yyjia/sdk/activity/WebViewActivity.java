/*
 * Shows a web page full-screen: the title and URL come from the starting intent's "title" and
 * "url" extras, the page loads with JavaScript enabled, and the back icon closes the screen.
 */
package com.cy.yyjia.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cy.yyjia.sdk.utils.ResourceUtils;

/**
 * 网页(协议、悬浮球菜单页面)，intent传入title和url
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByLayout(this, "yyj_sdk_activity_web_view"));
        TextView tvTitle = findViewById(ResourceUtils.getIdById(this, "tv_title"));
        WebView webView = findViewById(ResourceUtils.getIdById(this, "web_view"));
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(ResourceUtils.getIdById(this, "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
