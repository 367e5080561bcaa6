/*
 * Base for SDK screens that have no title bar; Android requires requestWindowFeature to run before
 * any setContentView in a subclass.
 */
package com.cy.yyjia.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * SDK页面基类(无标题栏)
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
