/*
 * Builds a GET request for one keyword by appending its id to a fixed path; for example, id 42
 * gives a path ending in "/checkEdit/42".
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedGet;

public class CheckKeywordRequest extends SdkEmbeddedGet {

    private final long keywordId;

    public CheckKeywordRequest(long keywordId) {
        this.keywordId = keywordId;
    }

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/keyword/checkEdit/" + keywordId;
    }
}
