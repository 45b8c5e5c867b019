/*
 * Turns an entity supplied by a subclass into the parameters for a JSON post. The URL and headers
 * given to the constructor are returned unchanged, and each call to getParams asks the subclass
 * for a fresh entity and converts it to a map.
 */
package com.zalmevel.rpa.sdk.request.core.abstractImpl;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.io.Serializable;
import java.util.Map;

/**
 * post的json参数的不确定性较大,所以只能为每个请求都写一个抽象类,继承SdkEmbeddedPostJson
 */
public abstract class AbstractJsonPost extends SdkEmbeddedPostJson {

    private final String REQUEST_URL;

    private final Map<String, String> headers;

    public AbstractJsonPost(String url, Map<String, String> headers) {
        this.REQUEST_URL = url;
        this.headers = headers;
    }

    public abstract Serializable offerJsonEntity();

    @Override
    public Map<String, Object> getParams() {
        Object data = this.offerJsonEntity();
        if (data == null) {
            // A null entity gives null parameters, not an empty map.
            return null;
        }
        return Json.of(data).toMap();
    }

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }
}
