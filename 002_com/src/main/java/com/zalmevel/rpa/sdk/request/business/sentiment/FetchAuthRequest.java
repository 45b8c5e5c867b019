/*
 * A JSON POST to a fixed authority-list path that overrides only the URL, so its parameters and
 * headers are whatever its superclasses supply.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

public class FetchAuthRequest extends SdkEmbeddedPostJson {

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/apps/authority/list";
    }
}
