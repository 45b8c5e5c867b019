/*
 * Builds a JSON POST that links users to authorities, sending both ids as plain strings in a
 * two-entry body map.
 */
package com.zalmevel.rpa.sdk.request.business.sentiment;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

public class UpdateAuthRequest extends SdkEmbeddedPostJson {

    /**
     * An initial capacity of 2 matches the two keys the constructor stores.
     */
    private final Map<String, Object> params = new HashMap<>(2);

    public UpdateAuthRequest(String userIds, String authorityIds) {
        params.put("userIds", userIds);
        // The authority ids go under the key "thirdIds", not "authorityIds", so callers pass them
        // in the second argument.
        params.put("thirdIds", authorityIds);
    }

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/sentiment/apps/authority/add";
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
