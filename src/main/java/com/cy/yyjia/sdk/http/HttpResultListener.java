package com.cy.yyjia.sdk.http;

/**
 * @Description: HTTP请求回调(主线程)
 */
public interface HttpResultListener {
    /** 服务器返回的内容 */
    void onResponse(String response);

    /** 请求失败 */
    void onFailure(Exception e);
}
