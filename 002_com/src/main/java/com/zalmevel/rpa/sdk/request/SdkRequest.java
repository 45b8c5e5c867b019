/*
 * Pairs a request path with the HTTP parameters to send to it.
 */
package com.zalmevel.rpa.sdk.request;

import com.zalmevel.rpa.sdk.http.HttpParameter;

/**
 * 由 SdkClient.execute 发送的认证类请求
 */
public interface SdkRequest {

    String getUrl();

    HttpParameter getHttpParameter();
}
