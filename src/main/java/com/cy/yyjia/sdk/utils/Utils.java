/*
 * Static helpers with no state of their own. They read manifest meta-data and package info, sync
 * or clear WebView cookies, and Base64-encode saved passwords reversibly. They also check name and
 * password formats, capture a view to a bitmap and save it to the gallery, test whether a package
 * is installed, open a URL in another app, attach the pay page's JavaScript bridge only for the
 * pay server's authority, and convert dp to px.
 */
package com.cy.yyjia.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cy.yyjia.sdk.constants.HttpConstants;

import java.nio.charset.StandardCharsets;

public class Utils {

    /** meta-data的值转为int，不是数字时为0 */
    public static int checkInt(Object value) {
        try {
            // String.valueOf turns null into "null", which fails to parse and gives 0. For
            // example, " 12" parses as 12 after trimming, and "1.5" gives 0.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 渠道号：游戏manifest的meta-data，没有时为"0" */
    public static String getChannelId(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle, a missing key, a null value or a failed lookup all fall
            // through to "0".
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.E("getChannelId " + e);
        }
        return "0";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void removeAllCookie(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * 同步cookies到WebView
     * @param cookies name=value;&name=value;&
     */
    public static void synCookies(Context context, String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // For example, "a=1;&b=2;&" splits into "a=1" and "b=2", because split drops trailing
        // empty pieces. The empty check skips the blank piece produced by a doubled separator such
        // as ";&;&".
        for (String cookie : cookies.split(";&")) {
            if (!TextUtils.isEmpty(cookie)) {
                cookieManager.setCookie(url, cookie);
            }
        }
        cookieManager.flush();
    }

    /** 本地保存的密码(可还原) */
    public static String passwordEncrypt(String password) {
        // NO_WRAP keeps the result on one line; for example, "abc123" becomes "YWJjMTIz", and
        // passwordDecrypt reverses it exactly.
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String passwordDecrypt(String password) {
        return new String(Base64.decode(password, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** 用户名检查，返回错误提示，正确时为空 */
    public static String checkUserName(Context context, String userName) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
            return ResourceUtils.getStringByString(context, "yyj_sdk_user_name_is_empty");
        }
        return "";
    }

    /** 密码：6-20位字母、数字或下划线 */
    public static boolean validatePass(String password) {
        // \w allows letters, digits and underscore, so "abc_12" passes, while "abc12" (five
        // characters) and "abc-123" fail.
        return password != null && password.matches("^\\w{6,20}$");
    }

    /** 账号：6-20位字母、数字或下划线，以字母开头 */
    public static boolean validateUsername(String userName) {
        // One leading letter plus 5-19 word characters gives 6-20 in total, so "a12345" passes and
        // "1abcde" fails.
        return userName != null && userName.matches("^[A-Za-z]\\w{5,19}$");
    }

    public static Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "yyj_sdk_" + System.currentTimeMillis(), "");
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 支付网页要打开url：只有支付服务器(同一主机和端口)的页面可以调用SDK，其他网站的页面去掉 */
    public static void setPayJavascriptInterface(WebView webView, String url, Object js) {
        // Only the authority (user info, host and port) is compared, so any path on the pay server
        // gets the bridge. A page on another host has "SDK" removed, so a bridge attached for an
        // earlier page does not remain.
        if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(HttpConstants.URL_PAY).getAuthority())) {
            webView.addJavascriptInterface(js, "SDK");
        } else {
            webView.removeJavascriptInterface("SDK");
        }
    }

    public static void startThirdPartyApp(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.E("startThirdPartyApp " + e);
        }
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
