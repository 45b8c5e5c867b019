/*
 * Builds a JSON POST that looks up a company by name, with an optional "modify" flag added through
 * a chainable call before the request is sent.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

public class GetCompanyRequest extends SdkEmbeddedPostJson {

    private final Map<String, Object> param = new HashMap<>();

    public GetCompanyRequest(String companyName) {
        param.put("companyName", companyName);
    }

    /**
     * Returns this so calls can be chained. A repeated call overwrites the earlier flag because
     * the map key is the same, and without any call no "modify" key is sent at all.
     */
    public GetCompanyRequest modify(boolean isModify) {
        param.put("modify", isModify);
        return this;
    }

    @Override
    public String getUrl() {
        return "/spec-apps/sdk/sentiment/authority/get";
    }

    @Override
    public Map<String, Object> getParams() {
        return param;
    }
}
