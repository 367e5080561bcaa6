/*
 * Keeps parameters in a LinkedHashMap, so HttpClient encodes them in insertion order. Putting an
 * existing key replaces its value but keeps its first position, and getParams returns this live
 * map.
 */
package com.cy.yyjia.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 请求参数
 */
public class HttpRequest {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
