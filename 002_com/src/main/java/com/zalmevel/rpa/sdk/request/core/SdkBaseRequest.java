/*
 * Contract for every request: each must supply a URL, while parameters and headers are optional
 * and default to null.
 */
package com.zalmevel.rpa.sdk.request.core;

import java.util.Map;

public interface SdkBaseRequest {

    String getUrl();

    default Map<String, Object> getParams() {
        return null;
    }

    default Map<String, String> getHeaders() {
        return null;
    }
}
