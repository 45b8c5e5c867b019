/*
 * Posts a JSON body holding only the job id to the closeJob path.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class CloseJobRequest extends AbstractJsonPost {

    private final long id;

    /**
     * @param id 职位id
     */

    public CloseJobRequest(long id) {
        super("/spec-app-resume/api/app/resume/job/closeJob", null);
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {
        // The id goes in as a long number, not as text as in some other requests here.
        return Res.set("id", id);
    }
}
