/*
 * Posts a JSON body with the talk id as a long to the runtalk path.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;

public class StartTalkRequest extends AbstractJsonPost {

    private final long id;

    public StartTalkRequest(long id) {
        super("/spec-app-resume/api/app/resume/talk/runtalk", null);
        this.id = id;
    }

    @Override
    public Serializable offerJsonEntity() {
        return Res.set("id", id);
    }
}
