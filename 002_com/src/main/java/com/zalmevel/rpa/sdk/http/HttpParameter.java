/*
 * Holds a request's method, fixed at construction, and an optional JSON body string; the factory
 * methods preset the method, and isJson reports whether a body was set.
 */
package com.zalmevel.rpa.sdk.http;

/**
 * HTTP请求参数
 * 
 */
public class HttpParameter {

    private HttpMethod httpMethod;

    // JSON类型
    private String jsonParams;

    public HttpParameter(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public static HttpParameter httpPostParameter() {
        return new HttpParameter(HttpMethod.POST);
    }

    public static HttpParameter httpGetParameter() {
        return new HttpParameter(HttpMethod.GET);
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public boolean isJson() {
        // A null string and an empty string both count as no JSON, so a new parameter object
        // reports false until a non-empty body is set.
        if (jsonParams != null && jsonParams.length() > 0) {
            return true;
        }
        return false;
    }
}
