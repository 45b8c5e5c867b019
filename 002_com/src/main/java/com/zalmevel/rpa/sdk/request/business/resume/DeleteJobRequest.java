/*
 * Posts a one-field JSON body, the job id as a long, to the delJob path.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class DeleteJobRequest extends AbstractJsonPost {

    private final long id;

    public DeleteJobRequest(long id) {
        super("/spec-app-resume/api/app/resume/job/delJob", null);
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {
        return Res.set("id", id);
    }
}
