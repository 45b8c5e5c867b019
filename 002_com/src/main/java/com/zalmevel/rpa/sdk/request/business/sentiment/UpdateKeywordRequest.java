/*
 * Builds a JSON POST that edits one keyword: the keyword id goes into the path, while the company
 * id, the keyword list and the industry id form the body map that getParams returns.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateKeywordRequest extends SdkEmbeddedPostJson {

    private final Map<String, Object> param = new HashMap<>();
    /**
     * Stored outside the body map, this id is used only in the path built by getUrl.
     */
    private final long keywordId;

    public UpdateKeywordRequest(long keywordId, long companyId, List<String> keywords) {
        this.keywordId = keywordId;
        this.param.put("authorityId", companyId);
        this.param.put("keywords", keywords);
        // Unlike the create request, no "status" entry is put here, so the body has exactly three
        // keys.
        this.param.put("industryId", "62");
    }

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/keyword/update/" + keywordId;
    }

    @Override
    public Map<String, Object> getParams() {
        return param;
    }
}
