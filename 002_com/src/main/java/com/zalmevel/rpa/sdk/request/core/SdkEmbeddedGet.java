package com.zalmevel.rpa.sdk.request.core;

import com.zalmevel.rpa.sdk.utils.ParamUtils;

import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Builds a GET whose params go URL-encoded into the query. Sending is left to the default methods
 * of SdkEmbeddedRequest.
 */
public abstract class SdkEmbeddedGet implements SdkEmbeddedRequest, SdkBaseRequest {

    @Override
    public HttpUriRequest offerRequest(String host) {
        Map<String, Object> params = getParams();
        String query = params == null ? "" : ParamUtils.buildUrlEncodedParam(params);
        HttpGet httpGet = new HttpGet(host + getUrl() + query);

        Map<String, String> headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpGet.setHeader(entry.getKey(), entry.getValue());
            }
        }
        return httpGet;
    }
}
