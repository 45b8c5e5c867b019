/*
 * Posts applicantId and resumeId to the info basic path; userId is not in the body but goes to the
 * superclass as text under erpa-sdk-local-id.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取简历详情
 *
 */
public class FetchResumeInfoRequest extends AbstractJsonPost {

    /**
     * Initial capacity 3 holds the two entries written in the constructor without resizing.
     */
    private final Map<String, Object> requestParam = new HashMap<>(3);


    public FetchResumeInfoRequest(long applicantId, long resumeId, long userId) {
        super("/spec-app-resume/api/app/resume/info/basic", Res.auto("erpa-sdk-local-id", userId + ""));
        // applicantId is sent under the key id and resumeId under resumeId, both as numbers.
        requestParam.put("id", applicantId);
        requestParam.put("resumeId", resumeId);
    }

    @Override
    public Serializable offerJsonEntity() {
        return (Serializable) requestParam;
    }
}
