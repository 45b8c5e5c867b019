/*
 * Posts a list of applicant ids under the key ids to the info getContact path.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;
import java.util.List;

public class FetchEmailResumeContactRequest extends AbstractJsonPost {


    private final List<Long> ids;

    /**
     * @param applicantIds 应聘职位ID
     */
    public FetchEmailResumeContactRequest(List<Long> applicantIds) {
        super("/spec-app-resume/api/app/resume/info/getContact", null);
        // Only null is rejected, with RpaSdkException; an empty list passes and is sent as it is.
        // The check comes after super because Java requires that call first.
        if (applicantIds == null) {
            throw new RpaSdkException("applicantIds不能为空");
        }

        this.ids = applicantIds;

    }

    @Override
    public Serializable offerJsonEntity() {
        return Res.set("ids", ids);
    }
}
