/*
 * Static SDK settings: version, API base address, app and sign keys, mediator SDK package and APK
 * names, and a root path on external storage.
 */
package com.cy.yyjia.sdk.constants;

import android.os.Environment;

/**
 * @Description: 配置文件
 */

public class Config {
	public static String SDKVERSION = "1.0"; // SDK版本
	public static String API_URL = "https://www.gamesdk.example/"; // API_URL
	public static int APPKEY = 123;
	public static String SIGN_KEY = "123";
	public static String MEDIATOR_SDK_PACKAGE_NAME = "cn.cy.sdk.zxmobile";
	public static final String MEDIATOR_SDK_APK_NAME = "MediatorSDK.apk";
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() +"/";
}
