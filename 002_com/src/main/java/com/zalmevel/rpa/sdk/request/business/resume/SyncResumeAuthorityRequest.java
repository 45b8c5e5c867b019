/*
 * Builds the call that syncs a user's recruiting authority: getUrl returns a fixed path, and
 * getParams builds a two-entry map from the values set in the constructor.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步招聘权限
 */
public class SyncResumeAuthorityRequest extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/sdk/resume/setting/robotmanage/sync";
    // 接口报文关键字段
    private String targetUserId = null;
    private Boolean enable = null;

    public SyncResumeAuthorityRequest(String targetUserId, boolean enable) {
        this.targetUserId = targetUserId;
        // The primitive argument is boxed here, so enable is never null after construction.
        this.enable = enable;
    }

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }

    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> res = new HashMap<>();
        // The user id goes out under the key thirdId, not targetUserId.
        res.put("thirdId", this.targetUserId);
        res.put("enable", this.enable);
        return res;
    }
}
