/*
 * Passes the reply's "msg" field as the success value, or an empty string when it is absent.
 */
package com.cy.yyjia.sdk.http.result;

import org.json.JSONObject;

/**
 * @Description: 成功时回调服务器返回的msg
 */
public abstract class CodeMsgResult extends CodeDataResult {
    @Override
    protected String successValue(JSONObject json, String response) {
        return json.optString("msg");
    }
}
