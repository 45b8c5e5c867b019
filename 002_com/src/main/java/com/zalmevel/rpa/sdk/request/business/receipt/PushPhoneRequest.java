/*
 * Builds a JSON POST to the receipt addPhone path, carrying the phone and tenantKey given to the
 * constructor as a two-entry parameter map.
 */
package com.zalmevel.rpa.sdk.request.business.receipt;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

public class PushPhoneRequest extends SdkEmbeddedPostJson {

    private final Map<String, Object> params;

    public PushPhoneRequest(String phone, String tenantKey) {
        // m and params name the same map, so the puts below fill the field.
        Map<String, Object> m = params = new HashMap<>();

        m.put("phone", phone);
        m.put("tenantKey", tenantKey);
    }

    @Override
    public String getUrl() {
        return "/spec-app-receipt/sdk/receipt/addPhone";
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
