/*
 * Sends SDK requests to one fixed server, combining the base URL given at construction with each
 * request and passing the work to HttpClientUtils. For an SdkRequest, the HttpParameter decides
 * between a JSON POST and a parameter-driven call, and any failure is wrapped in RpaSdkException.
 * The embedded-request and download overloads pass the base URL, request, optional token and id
 * straight through, with no wrapping.
 */
package com.zalmevel.rpa.sdk;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.http.HttpParameter;
import com.zalmevel.rpa.sdk.request.SdkRequest;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedRequest;
import com.zalmevel.rpa.sdk.utils.HttpClientUtils;

import java.io.BufferedInputStream;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SdkClient {

    private String serverUrl;

    public SdkClient(String url) {
        this.serverUrl = url;
    }

    public String execute(SdkRequest request) {
        // The base URL and request path are joined by plain concatenation, so exactly one of them
        // should supply the slash between them, for example a base with no trailing slash and a
        // path that starts with one.
        String requestUrl = serverUrl + request.getUrl();
        HttpParameter httpParameter = request.getHttpParameter();

        try {
            if (httpParameter.isJson()) {
                return HttpClientUtils.postWithJson(requestUrl, httpParameter.getJsonParams());
            } else {
                return HttpClientUtils.execute(requestUrl, httpParameter);
            }
        } catch (Exception e) {
            // The cause is kept so the original exception and stack trace survive the wrap.
            throw new RpaSdkException(e.getMessage(), e);
        }
    }

    public String execute(SdkEmbeddedRequest request) {
        return HttpClientUtils.request(serverUrl, request);
    }

    public String execute(SdkEmbeddedRequest request, String token) {
        return HttpClientUtils.request(serverUrl, request, token);
    }

    public String execute(SdkEmbeddedRequest request, String token, String id) {
        return HttpClientUtils.request(serverUrl, request, token, id);
    }

    public void download(SdkEmbeddedRequest request, String token, Consumer<BufferedInputStream> consumer) {
        HttpClientUtils.download(serverUrl, request, token, consumer);
    }

    public void download(SdkEmbeddedRequest request, String token, BiConsumer<String, BufferedInputStream> consumer) {
        HttpClientUtils.download(serverUrl, request, token, consumer);
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
