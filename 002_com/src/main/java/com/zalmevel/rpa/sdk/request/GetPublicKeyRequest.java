/*
 * A fixed SdkRequest that posts the public key path with a constant body.
 */
package com.zalmevel.rpa.sdk.request;

import com.zalmevel.rpa.sdk.http.HttpParameter;

/**
 * 获取公钥, 必须是JSON请求(SdkClient只发送JSON请求)
 */
public class GetPublicKeyRequest implements SdkRequest {

    private final String REQUEST_URL = "/rpa/auth/app/user/getPublicKey";

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }

    @Override
    public HttpParameter getHttpParameter() {
        HttpParameter parameter = HttpParameter.httpPostParameter();
        // The body is the literal empty object; nothing from the caller is added.
        parameter.setJsonParams("{}");
        return parameter;
    }
}
