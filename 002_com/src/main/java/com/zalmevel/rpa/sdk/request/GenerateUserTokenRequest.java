/*
 * Describes the SDK request that asks the server for a user token, supplying its relative path and
 * a signed JSON POST body.
 */
package com.zalmevel.rpa.sdk.request;

import com.zalmevel.rpa.sdk.domain.GenerateUserTokenModel;
import com.zalmevel.rpa.sdk.http.HttpParameter;
import com.zalmevel.rpa.sdk.utils.JSONUtils;
import com.zalmevel.rpa.sdk.utils.MD5Utils;

public class GenerateUserTokenRequest implements SdkRequest {

    private String secretKey;
    private GenerateUserTokenModel model;
    private final String REQUEST_URL = "/rpa/auth/app/user/generateUserToken";

    public GenerateUserTokenRequest(GenerateUserTokenModel model, String secretKey) {
        this.model = model;
        this.secretKey = secretKey;
    }
    @Override
    public String getUrl() {
        return REQUEST_URL;
    }

    @Override
    public HttpParameter getHttpParameter() {
        HttpParameter parameter = HttpParameter.httpPostParameter();
        // The sign is the upper-case MD5 of app key, secret key, the params map's string form and
        // the timestamp, joined in that order. It is written into the model before serialization,
        // so each call recomputes and overwrites it.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(model.getAppKey()).append(secretKey).append(model.getParams()).append(model.getTimestamp());
        model.setSign(MD5Utils.encryptUpperCase(stringBuilder.toString()));
        parameter.setJsonParams(JSONUtils.toJsonString(model));
        return parameter;
    }
}
