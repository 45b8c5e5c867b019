/*
 * Posts to the flushJob path a body with a one-element jobIdList holding the id, together with the
 * given platformList.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.io.Serializable;
import java.util.List;

public class RefreshJobRequest extends AbstractJsonPost {

    private final long id;
    private final List<Integer> platformList;

    public RefreshJobRequest(long id, List<Integer> platformList) {
        super("/spec-app-resume/api/app/resume/job/flushJob", null);
        this.id = id;
        this.platformList = platformList;
    }

    @Override
    public Serializable offerJsonEntity() {
        // platformList goes in as passed, with no null or empty check.
        return Res.set("jobIdList", Res.push(id)).set("platformList", platformList);
    }

}
