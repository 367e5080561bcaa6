/*
 * Builds the request bodies for the SDK's server calls and sends most of them through the shared
 * HttpClient instance. Each public method first asks necessaryParams for a base JSON object
 * holding a timestamp, IP and game info. When its flag is "0", that object also holds device
 * details. Each method then nests its own fields under "userInfo" or "info". The whole object is
 * serialized, encoded with AuthcodeUtils under Config.SIGN_KEY, and sent as a single "params" form
 * field, while getPayParams instead returns that field as a "params=" string. Results reach
 * callers only through the HttpResultListener they pass in.
 */
package com.cy.yyjia.sdk.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.http.HttpClient;
import com.cy.yyjia.sdk.http.HttpRequest;
import com.cy.yyjia.sdk.http.HttpResultListener;
import com.cy.yyjia.sdk.utils.AuthcodeUtils;
import com.cy.yyjia.sdk.utils.DeviceUtils;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request builders and no fields, so each request rebuilds its base parameters
 * and reads Globals at call time.
 */
public class HttpModel {

    /**
     * Builds the envelope every request shares. With isSdk "0", mobileInfo is filled with device
     * fields; with any other value it stays an empty object, while gameInfo and the top-level
     * fields are always filled. isSdk must not be null, since equals is called on it.
     */
    private static JSONObject necessaryParams(Context context, String isSdk) {
        // Stays empty unless isSdk is "0"; the branches below only choose which DeviceUtils lookup
        // supplies it.
        String deviceId = "";

        // The permission check applies only when the device runs API 23 or higher and the app also
        // targets 23 or higher; in every other case getDeviceId is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // With READ_PHONE_STATE granted the device id is read; without it the Android ID is
            // used, so the "imei" field below may hold either kind of value.
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (isSdk.equals("0")) {
                    deviceId = DeviceUtils.getDeviceId(context);
                }
            } else {
                if (isSdk.equals("0")) {
                    deviceId = DeviceUtils.getAndroidID(context);
                }
            }
        } else {
            if (isSdk.equals("0")) {
                deviceId = DeviceUtils.getDeviceId(context);
            }
        }

        JSONObject mobileInfo = new JSONObject();
        LogUtils.E("---androidd---" + context);
        try {
            // Only the "0" path reads device data; with "1" this object is sent as {} under
            // "mobileInfo".
            if (isSdk.equals("0")) {
                mobileInfo.put("model", DeviceUtils.getModel());
                mobileInfo.put("manufacturer", DeviceUtils.getManufacturer());
                mobileInfo.put("osversion", DeviceUtils.getSDKVersionName());
                mobileInfo.put("androidid", DeviceUtils.getAndroidID(context));
                mobileInfo.put("ip", DeviceUtils.getIPAddress(context));
                mobileInfo.put("imei", deviceId);
                mobileInfo.put("imsi", DeviceUtils.getIMSI(context));
                mobileInfo.put("mac", DeviceUtils.getMacAddress(context));
            }

        } catch (JSONException e) {
            // A failed put is only printed; the object keeps the keys added before the failure and
            // is still used, so the request goes out anyway.
            e.printStackTrace();
        }
        JSONObject gameInfo = new JSONObject();
        try {
            // Appending "" turns the Globals values into strings, so they are sent as JSON strings
            // whatever their declared type.
            gameInfo.put("gameId", Globals.GAME_ID + "");
            gameInfo.put("channelId", Globals.CHANNEL_ID + "");
            gameInfo.put("versionCode", Utils.getVersionCode(context));
            gameInfo.put("gameVersion", Globals.GAME_VERSION + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject js = new JSONObject();
        try {
            // Unix time in whole seconds, as a string; for example 1700000123456 ms becomes
            // "1700000123" through integer division.
            js.put("time", System.currentTimeMillis() / 1000 + "");
            // The IP is sent at the top level for every request, and again inside mobileInfo when
            // isSdk is "0".
            js.put("ip", DeviceUtils.getIPAddress(context));
            js.put("osType", "android");
            js.put("apiType", "sdk");
            js.put("gameInfo", gameInfo);
            js.put("mobileInfo", mobileInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }


    /**
     * 初始化接口
     *
     * @param listener
     */
    public static void initSDK(Context context, HttpResultListener listener) {

        HttpRequest httpRequest = new HttpRequest();
        // Initialization passes "1", so no device fields are gathered and the body carries only
        // the envelope.
        JSONObject jsonObject = necessaryParams(context, "1");
        // Encoding runs on the fully serialized JSON, so a field added to jsonObject after this
        // line would not reach the server.
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);

        httpRequest.put("params", str);
        // Returns as soon as the request is handed to HttpClient; the outcome arrives later
        // through listener.
        HttpClient.getInstance().post(HttpConstants.URL_VERSION, httpRequest.getParams(), listener);
    }

    /**
     * 登录接口
     *
     * @param listener
     */
    public static void login(Context context, String user, String password, String regType, String uid, String openId, String unionId, String nickName, String avatar, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Login passes "0", so this request carries the device details, including the id chosen by
        // the permission check in necessaryParams.
        JSONObject jsonObject = necessaryParams(context, "0");

        // Android's JSONObject.put removes the key when given a null value, so null login
        // arguments are left out of userInfo rather than sent as null.
        try {
            JSONObject userinfo = new JSONObject();
            userinfo.put("userName", user);
            userinfo.put("password", password);
            userinfo.put("regType", regType);
            userinfo.put("uid", uid);
            userinfo.put("openId", openId);
            userinfo.put("unionId", unionId);
            userinfo.put("nickName", nickName);
            userinfo.put("avatar", avatar);
            jsonObject.put("userInfo", userinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoding happens after userInfo is attached, so the user name and password travel only
        // inside the encoded params value, not as separate form fields.
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_LOGIN, httpRequest.getParams(), listener);
    }

    /**
     * 发送验证码
     *
     * @param telArea
     * @param contact  手机号或邮箱
     * @param codeType
     * @param listener
     */
    public static void sendPhoneCode(Context context, String telArea, String contact, String codeType, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Sending a code uses "1", so no device fields are included.
        JSONObject jsonObject = necessaryParams(context, "1");

        try {
            JSONObject info = new JSONObject();
            String type = "";
            if (contact.contains("@")) {
                type = "email";
            } else {
                type = "phone";
            }

            info.put("type", type);
            info.put("codeType", codeType);
            info.put("contact", contact);
            info.put("telArea", telArea);
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_GET_CODE, httpRequest.getParams(), listener);
    }

    /**
     * 注册接口
     *
     * @param userName
     * @param passward
     * @param code
     * @param regType
     * @param idCard
     * @param realName
     * @param listener
     */
    public static void register(Context context, String userName, String passward, String code, String regType,
                                String idCard, String realName, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Registration, like login, uses "0" and sends device details alongside the user fields.
        JSONObject jsonObject = necessaryParams(context, "0");

        try {
            JSONObject userinfo = new JSONObject();
            userinfo.put("userName", userName);
            userinfo.put("password", passward);
            userinfo.put("code", code);
            userinfo.put("regType", regType);
            userinfo.put("idCard", idCard);
            userinfo.put("realName", realName);
            jsonObject.put("userInfo", userinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_REGISTER, httpRequest.getParams(), listener);
    }

    /**
     * 修改密码
     *
     * @param contact  手机号或邮箱
     * @param password
     * @param code
     * @param listener
     */
    public static void resetPassword(Context context, String telArea, String contact, String password, String code, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Password reset uses "1", so the server gets no device fields for this call.
        JSONObject jsonObject = necessaryParams(context, "1");

        try {
            JSONObject info = new JSONObject();
            String type = "";
            // Uses the same "@" rule as sendPhoneCode, so a contact used to request the code
            // classifies the same way here.
            if (contact.contains("@")) {
                type = "email";
            } else {
                type = "phone";
            }

            // "op" is fixed to "reset"; the new password goes in the same info object as the
            // verification code.
            info.put("op", "reset");
            info.put("type", type);
            info.put("contact", contact);
            info.put("code", code);
            info.put("telArea", telArea);
            info.put("password", password);
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_RESET_PASSWORD, httpRequest.getParams(), listener);
    }



    /**
     * 子账号操作接口
     *
     * @param op       操作类型
     * @param id       子账号id
     * @param name     子账号名
     * @param listener
     */
    public static void subsidiaryAccount(Context context, String op, String id, String uid, String name, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        JSONObject jsonObject = necessaryParams(context, "1");

        try {
            JSONObject info = new JSONObject();
            info.put("op", op);
            // The fields sent depend on op: "detail" adds id, "add" adds name, "edit" adds both,
            // and any other op sends only op and uid. op must not be null, because equals is
            // called on it.
            if (op.equals("detail") || op.equals("edit")) {
                info.put("id", id);
            }
            info.put("uid", uid);
            if (op.equals("add") || op.equals("edit")) {
                info.put("name", name);
            }
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_GET_ACCOUNT_INFO, httpRequest.getParams(), listener);
    }


    /**
     * 上报角色
     *
     * @param uid
     * @param listener
     */
    public static void uploadRole(Context context, String uid, String accountId, String roleId, String roleName, String roleLevel, String server, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Role upload uses "1", so only the envelope and the role fields are sent.
        JSONObject jsonObject = necessaryParams(context, "1");
        try {
            JSONObject info = new JSONObject();
            info.put("uid", uid);
            info.put("accountId", accountId);
            info.put("roleId", roleId);
            info.put("roleName", roleName);
            info.put("roleLevel", roleLevel);
            info.put("server", server);
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_GET_ROLE, httpRequest.getParams(), listener);
    }

    /**
     * 支付参数
     * @param context
     * @param gameId
     * @param uid
     * @param time
     * @param server
     * @param role
     * @param goodsId
     * @param goodsName
     * @param money
     * @param cpOrderId
     * @param ext
     * @return
     */
    public static String getPayParams(Context context, String gameId, String uid, String time, String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        // Payment parameters use "0", so device details go with the order fields; the time in info
        // is the caller's value and is separate from the envelope's own "time".
        JSONObject jsonObject = necessaryParams(context, "0");
        try {
            JSONObject info = new JSONObject();
            info.put("gameId", gameId);
            info.put("uid", uid);
            info.put("time", time);
            info.put("server", server);
            info.put("role", role);
            info.put("goodsId", goodsId);
            info.put("goodsName", goodsName);
            info.put("money", money);
            info.put("cpOrderId", cpOrderId);
            info.put("ext", ext);

            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        // Nothing is posted here; the caller gets the same name=value pair the other methods post
        // as their "params" field, and decides how to send it.
        return "params=" + str;
    }


    /**
     * 实名认证接口
     * @param context
     * @param uid
     * @param realName
     * @param idCard
     * @param listener
     */
    public static void realNameVerify(Context context, String uid, String realName, String idCard, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Real-name verification uses "1", so the name and id card number are sent without device
        // fields.
        JSONObject jsonObject = necessaryParams(context, "1");
        try {
            JSONObject info = new JSONObject();
            info.put("uid", uid);
            info.put("realName", realName);
            info.put("idCard", idCard);
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        HttpClient.getInstance().post(HttpConstants.URL_ID_CARD, httpRequest.getParams(), listener);
    }

    /**
     * 绑定手机号
     * @param context
     * @param uid
     * @param phone
     * @param area
     * @param code
     * @param listener
     */
    public static void bindingPhone(Context context,String uid, String phone, String area, String code, String isReplace, HttpResultListener listener) {
        HttpRequest httpRequest = new HttpRequest();
        // Phone binding uses "0" and includes device details.
        JSONObject jsonObject = necessaryParams(context, "0");
        try {
            JSONObject info = new JSONObject();
            info.put("uid", uid);
            // "op" is fixed to "phone" and the new number goes under "to"; isReplace is forwarded
            // unchanged as "checkOld".
            info.put("op", "phone");
            info.put("to", phone);
            info.put("telArea", area);
            info.put("code", code);
            info.put("checkOld", isReplace);
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = AuthcodeUtils.authcodeEncode(jsonObject.toString(), Config.SIGN_KEY);
        httpRequest.put("params", str);

        // Like the other senders, returns at once; listener receives the server's response.
        HttpClient.getInstance().post(HttpConstants.URL_BINDING_PHONE, httpRequest.getParams(), listener);
    }
}
