/*
 * Passes the whole raw response text as the success value, ignoring the parsed JSON.
 */
package com.cy.yyjia.sdk.http.result;

import org.json.JSONObject;

/**
 * @Description: 成功时回调服务器返回的全部内容
 */
public abstract class ContentMsgResult extends CodeDataResult {
    @Override
    protected String successValue(JSONObject json, String response) {
        return response;
    }
}
