/*
 * Posts a job id and one platform code to the releaseJob path; both are fixed at construction and
 * sent as numbers.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class ReleaseJobRequest extends AbstractJsonPost {

    private final long id;
    private final int platform;

    public ReleaseJobRequest(long id, int platform) {
        super("/spec-app-resume/api/app/resume/job/releaseJob", null);
        this.platform = platform;
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {
        // Res.set returns an object that takes a chained set, so both keys end up in one body.
        return Res.set("id", id)
            .set("platform", platform);
    }
}
