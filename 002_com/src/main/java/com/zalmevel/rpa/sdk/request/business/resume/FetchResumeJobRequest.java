/*
 * Posts the job id as a long to the job jobInfo path; SyncJobStatusRequest builds the same path
 * and body.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class FetchResumeJobRequest extends AbstractJsonPost {

    private final long id;

    public FetchResumeJobRequest(long id) {
        super("/spec-app-resume/api/app/resume/job/jobInfo", null);
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {
        return Res.set("id", id);
    }
}
