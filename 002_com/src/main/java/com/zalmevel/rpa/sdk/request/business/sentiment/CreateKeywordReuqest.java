/*
 * Builds a JSON POST whose body is a map filled once in the constructor with the company id as
 * "authorityId", the keyword list, a fixed "industryId" and status 1.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateKeywordReuqest extends SdkEmbeddedPostJson {

    /**
     * getParams returns this same map rather than a copy, so a caller's changes to it alter the
     * request body.
     */
    private final Map<String, Object> param = new HashMap<>();

    public CreateKeywordReuqest(long companyId, List<String> keywords) {
        this.param.put("authorityId", companyId);
        this.param.put("keywords", keywords);
        // The industry id is stored as the string "62", not a number, which is the same value
        // UpdateKeywordRequest sends.
        this.param.put("industryId", "62");
        this.param.put("status", 1);
    }

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/keyword/add";
    }

    @Override
    public Map<String, Object> getParams() {
        return param;
    }
}
