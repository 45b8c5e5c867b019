/*
 * Builds a JSON POST to the receipt add path whose parameters are the serialNo, typeKey and data
 * strings fixed at construction.
 */
package com.zalmevel.rpa.sdk.request.business.receipt;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

public class PushReceiptRequest extends SdkEmbeddedPostJson {

    private final Map<String, Object> params;

    public PushReceiptRequest(String serialNo, String typeKey, String data) {
        Map<String, Object> m = params = new HashMap<>();

        m.put("serialNo", serialNo);
        m.put("typeKey", typeKey);
        m.put("data", data);
    }

    @Override
    public String getUrl() {
        return "/spec-app-receipt/sdk/receipt/add";
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the same map on each call, so any change a caller makes to it stays in this
        // request.
        return params;
    }
}
