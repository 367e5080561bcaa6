/*
 * Turns a raw reply of the form {"code":…,"msg":…,"data":…} into onSuccess or onError. Text that
 * is not JSON gives CODE_DATA_ERROR (-2). A code of 1 passes successValue to onSuccess, and any
 * other code passes that code and msg to onError. A transport failure gives CODE_NETWORK_ERROR
 * (-1).
 */
package com.cy.yyjia.sdk.http.result;

import com.cy.yyjia.sdk.http.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 服务器返回 {"code":1,"msg":"","data":...}，code为1时成功，回调data
 */
public abstract class CodeDataResult implements HttpResultListener {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_DATA_ERROR = -2;

    public abstract void onSuccess(String result);

    public abstract void onError(int code, String msg, Exception e);

    /** 成功时回调的内容 */
    protected String successValue(JSONObject json, String response) {
        return json.optString("data");
    }

    @Override
    public void onResponse(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onError(CODE_DATA_ERROR, "服务器返回数据错误", e);
            return;
        }
        // A missing code falls back to -2, so {"msg":"x"} is reported as a data error with the
        // message "x".
        int code = json.optInt("code", CODE_DATA_ERROR);
        if (code == CODE_SUCCESS) {
            onSuccess(successValue(json, response));
        } else {
            onError(code, json.optString("msg"), null);
        }
    }

    @Override
    public void onFailure(Exception e) {
        onError(CODE_NETWORK_ERROR, "网络异常，请稍后重试", e);
    }
}
