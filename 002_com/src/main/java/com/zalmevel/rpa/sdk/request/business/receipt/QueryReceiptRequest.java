/*
 * Builds a JSON POST to the receipt query path with one parameter, serialNo, taken from the
 * constructor.
 */
package com.zalmevel.rpa.sdk.request.business.receipt;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

public class QueryReceiptRequest extends SdkEmbeddedPostJson {


    private final Map<String, Object> params;

    public QueryReceiptRequest(String serialNo) {

        // The chained assignment makes m an alias of params; a null serialNo is kept as a null
        // value, since HashMap accepts one.
        Map<String, Object> m = params = new HashMap<>();

        m.put("serialNo", serialNo);
    }

    @Override
    public String getUrl() {
        return "/spec-app-receipt/sdk/receipt/query";
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
