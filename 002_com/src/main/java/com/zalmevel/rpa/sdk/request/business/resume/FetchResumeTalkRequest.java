/*
 * Posts a talk id to the mobileTalkInfo path.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class FetchResumeTalkRequest extends AbstractJsonPost {

    private final long id;

    public FetchResumeTalkRequest(long id) {
        super("/spec-app-resume/api/app/resume/talk/mobileTalkInfo", null);
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {
        // Unlike the job requests, the id is sent as text, so 7 becomes "7".
        return Res.set("id", id + "");
    }
}
