/*
 * Asks the server to turn one sentiment keyword on or off: the keyword id is appended to the URL
 * path and the flag is sent as parameter status, 1 for enable and 0 for disable.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.util.Map;

public class ChangeKeywordStatusRequest extends SdkEmbeddedPostJson {

    private final boolean enable;
    private final long keywordId;

    public ChangeKeywordStatusRequest(long keywordId, boolean enable) {
        this.keywordId = keywordId;
        this.enable = enable;
    }


    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/keyword/status/" + keywordId;
    }

    @Override
    public Map<String, Object> getParams() {
        return Res.set("status", enable? 1 : 0);
    }
}
