/*
 * Posts the job id as a long to the same jobInfo path, with the same body, as
 * FetchResumeJobRequest.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class SyncJobStatusRequest extends AbstractJsonPost {

    private final long id;

    public SyncJobStatusRequest(long id) {
        super("/spec-app-resume/api/app/resume/job/jobInfo", null);
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {

        return Res.set("id", id);
    }
}
