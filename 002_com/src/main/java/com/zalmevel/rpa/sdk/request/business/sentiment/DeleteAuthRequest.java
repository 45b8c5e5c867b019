/*
 * A JSON POST that targets one user by putting the id straight into the path. A null id therefore
 * gives a path ending in "null", because Java string concatenation turns null into that text.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

public class DeleteAuthRequest extends SdkEmbeddedPostJson {

    private final String userId;

    public DeleteAuthRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/apps/authority/deleteThird/" + userId;
    }
}
