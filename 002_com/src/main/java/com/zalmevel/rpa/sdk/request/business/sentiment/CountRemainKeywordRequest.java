/*
 * A GET request with a fixed path that takes no arguments and overrides only the URL.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedGet;

public class CountRemainKeywordRequest extends SdkEmbeddedGet {

    @Override
    public String getUrl() {
        return "/spec-apps/sdk/sentiment/keyword/remainingSize";
    }

}
