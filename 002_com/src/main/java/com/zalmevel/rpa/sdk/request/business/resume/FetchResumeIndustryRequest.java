/*
 * Sends a GET to the industry editList path with the id as its single parameter.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedGet;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.util.Map;

/**
 * 获取简历修改行业所需信息
 *
 */
public class FetchResumeIndustryRequest extends SdkEmbeddedGet {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/industry/editList";
    private final long id;

    public FetchResumeIndustryRequest(long id) {
        this.id = id;
    }

    @Override
    public Map<String, Object> getParams() {
        // The id is turned into text before it goes in the map, so 42 becomes "42".
        return Res.set("id", id + "");
    }

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }
}
