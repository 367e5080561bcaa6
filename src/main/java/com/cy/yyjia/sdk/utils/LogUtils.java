/*
 * Writes to logcat under the tag yyj_sdk only while sDebug or showBack is true; both start false,
 * so nothing is logged until one of them is set.
 */
package com.cy.yyjia.sdk.utils;

import android.util.Log;

/**
 * 日志(setDebug或meta-data debug_logcat为1时输出)
 */
public class LogUtils {
    private static final String TAG = "yyj_sdk";
    public static boolean sDebug = false;
    public static boolean showBack = false;

    public static void D(String msg) {
        if (sDebug || showBack) {
            Log.d(TAG, msg);
        }
    }

    public static void E(String msg) {
        if (sDebug || showBack) {
            Log.e(TAG, msg);
        }
    }
}
