/*
 * Thin wrapper over one SharedPreferences file, yyj_sdk_sp by default, opened in private mode.
 * Each getInstance call builds a new wrapper, but Android returns the same SharedPreferences
 * object for a given name, so all wrappers share state. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.cy.yyjia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "yyj_sdk_sp";
    private final SharedPreferences sp;

    private SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context, name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Removes every key in this file, not only the keys this class wrote.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
