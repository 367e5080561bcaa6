/*
 * Keeps the SDK's login session, saved accounts and per-user verification flags in one key-value
 * store that SPUtils opens under SP_NAME, with the application context, for each call. Nearly
 * every method is a static getter or setter for a single key, and getters fall back to fixed
 * defaults when a key is absent. Passwords pass through Utils.passwordEncrypt on write and
 * Utils.passwordDecrypt on read. The saved-account list is one JSON array string that
 * getLoginUserList parses and setLoginUser rewrites, so changes to that list are read-modify-write
 * on the whole string.
 */
package com.cy.yyjia.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.cy.yyjia.sdk.utils.SPUtils;
import com.cy.yyjia.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPModel {

    /**
     * Store name passed to SPUtils.getInstance; every method except clear uses it, so their keys
     * share one namespace.
     */
    private static final String SP_NAME = "yyj_sdk_sp";

    public static void setLoginStatus(Context context, boolean isLogined) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("isLogin", isLogined);
    }
    /**
     * Defaults to false, so with nothing saved yet the user counts as logged out.
     */
    public static boolean getLoginStatus(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getBoolean("isLogin", false);
    }

    public static void setCookies(Context context, String cookies) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("cookies", cookies);
    }
    /**
     * Unlike the other string getters, no default is passed, so the absent-key result depends on
     * SPUtils.getString's one-argument form.
     */
    public static String getCookies(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("cookies");
    }

    public static void setSessionId(Context context, String sessionId) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("sessionId", sessionId);
    }
    public static String getSessionId(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("sessionId", "");
    }

    public static void setUid(Context context, String uid) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("uid", uid);
    }
    public static String getUid(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("uid", "");
    }
    public static void setAccountId(Context context, String accountId) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("account_id", accountId);
    }

    public static String getAccountId(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("account_id", "");
    }

    public static void removeAllUserName(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.remove("loginUserList");
    }

    /**
     * Removes the entry whose key is exactly name, which matches keys written by setUserNameByUser
     * such as "username_0"; it does not touch the JSON list under "loginUserList".
     */
    public static void removeUserByUserName(Context context, String name) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.remove(name);
    }

    public static void setUserNameByUser(Context context, String user, String name) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put(user, name);
    }

    public static String getUserNameByUser(Context context, String user) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString(user, "");
    }

    public static void removeUserName(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.remove("userName");
    }

    public static void setUserName(Context context, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("userName", userName);
    }
    public static String getUserName(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("userName", "");
    }

    public static void removeUserPassword(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.remove("password");    }

    public static void setPassword(Context context, String password) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        // The plain password is never written; only the output of Utils.passwordEncrypt is stored
        // under "password".
        sputils.put("password", Utils.passwordEncrypt(password));
    }
    public static String getPassword(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        // When no password is saved, the empty default is still passed through
        // Utils.passwordDecrypt.
        return Utils.passwordDecrypt(sputils.getString("password", ""));
    }

    public static void setAutoLoginStatus(Context context, boolean isAutoLogin) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("isAutoLogin", isAutoLogin);
    }
    public static boolean getAutoLoginStatus(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        // Defaults to true, so auto-login is on until setAutoLoginStatus(false) is called.
        return sputils.getBoolean("isAutoLogin", true);
    }

    public static void setAgreeStatus(Context context, boolean isAgree) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("isAgreeLogin", isAgree);
    }
    public static boolean getAgreeStatus(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getBoolean("isAgreeLogin", false);
    }

    /**
     * Puts userName first in the saved list and keeps the others in their stored order. For stored
     * [C, B, A] and a login as D, the map holds [C, B, A, D], the sublist reversal gives [A, B, C,
     * D], and the backward walk writes D, C, B, A.
     */
    public static void setLoginUser(Context context, String userName, String password) {
        LinkedHashMap<String, String> linkedHashMap = getLoginUserList(context);
        // Removing before put moves an existing account to the end of the map; a plain put would
        // keep its old position and only replace the password.
        linkedHashMap.remove(userName);
        linkedHashMap.put(userName, password);
        String jsonResult = "[";
        List<Map.Entry<String, String>> dataList = new ArrayList<Map.Entry<String, String>>(linkedHashMap.entrySet());
        // 已保存的是新的在前：倒过来，再从后往前写，本次登录的在最前
        Collections.reverse(dataList.subList(0, dataList.size() - 1));
        // Starts the iterator past the last element so hasPrevious walks the whole list from the
        // newest entry back; the map and dataList have the same size.
        ListIterator<Map.Entry<String, String>> iterator = dataList.listIterator(linkedHashMap.size());
        while (iterator.hasPrevious()) {
            Map.Entry<String, String> entry = iterator.previous();
            // Names are escaped with JSONObject.quote, but the encrypted password is inserted
            // between quotes without escaping. Map values are the plain passwords from
            // getLoginUserList, so each one is encrypted again here.
            jsonResult += "{\"userName\":" + JSONObject.quote(entry.getKey()) + ",\"password\":\"" + Utils.passwordEncrypt(entry.getValue()) + "\"},";
        }
        // Drops the trailing comma; the map always holds at least the current user, so there is
        // always one to drop.
        jsonResult = jsonResult.substring(0, jsonResult.length() - 1);
        jsonResult += "]";

        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("loginUserList", jsonResult);
    }

    /**
     * Returns saved accounts in stored order (newest first, as setLoginUser writes them), mapping
     * each name to its decrypted password. A missing or empty list gives an empty map.
     */
    public static LinkedHashMap<String, String> getLoginUserList(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        String jsonStr = sputils.getString("loginUserList", "");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String userName = object.getString("userName");
                    // Side effect on every read: each array position i is also written to key
                    // "username_" + i, including names that the length check below then skips.
                    setUserNameByUser(context, "username_" + i, userName);
                    String password = Utils.passwordDecrypt(object.getString("password"));
                    // Keeps only names of 1 to 24 characters. A name repeated in the array keeps
                    // its first position, but its later password replaces the earlier one.
                    if (userName.length() < 25 && userName.length() > 0)
                        linkedHashMap.put(userName, password);
                }
            } catch (JSONException e) {
                // A parse error ends the loop early, and the entries read before the bad element
                // are still returned.
                e.printStackTrace();
            }
        }
        return linkedHashMap;
    }

    public static void setThirdLogin(Context context, boolean isThirdLogin) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("isThirdLogin", isThirdLogin);
    }

    public static boolean isThirdLogin(Context context) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        // Defaults to true, so with nothing saved the session is treated as a third-party login.
        return sputils.getBoolean("isThirdLogin", true);
    }

    public static void setAuthentication(Context context, boolean isAuthentication, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        // The key is the prefix followed directly by userName with no separator; a null userName
        // turns into the text "null" through string concatenation.
        sputils.put("real_name_authentication" + userName, isAuthentication);
    }

    public static boolean isAuthentication(Context context, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getBoolean("real_name_authentication" + userName, false);
    }

    public static void setIDCard(Context context, String idcard, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("authentication_id_card" + userName, idcard);
    }

    public static String getIDCard(Context context, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        // Like getCookies, passes no default, so an unset value follows SPUtils.getString's
        // one-argument behaviour.
        return sputils.getString("authentication_id_card" + userName);
    }

    public static void setRealName(Context context, String realName, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("authentication_real_name" + userName, realName);
    }

    public static String getRealName(Context context, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("authentication_real_name" + userName);
    }

    public static void setAge(Context context, String age, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("authentication_age" + userName, age);
    }

    public static String getAge(Context context, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getString("authentication_age" + userName);
    }

    public static void setBindingPhone(Context context, boolean isBinding, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        sputils.put("binding_phone" + userName, isBinding);
    }

    public static boolean isBindingPhone(Context context, String userName) {
        SPUtils sputils = SPUtils.getInstance(context.getApplicationContext(), SP_NAME);
        return sputils.getBoolean("binding_phone" + userName, false);
    }

    /**
     * Unlike every other method, passes the caller's context and no store name to getInstance, so
     * which store this clears is decided inside SPUtils.
     */
    public static void clear(Context context) {
        SPUtils sputils = SPUtils.getInstance(context);
        sputils.clear();
    }

}
