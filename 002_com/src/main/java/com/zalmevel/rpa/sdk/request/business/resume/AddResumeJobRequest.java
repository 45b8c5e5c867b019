/*
 * Builds a JSON POST to the job addJob path whose body is the ResumeJobDto converted to a map,
 * with status forced to 1.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDto;
import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.io.Serializable;
import java.util.Map;

public class AddResumeJobRequest extends AbstractJsonPost {

    private final Map<String, Object> map;

    public AddResumeJobRequest(ResumeJobDto resumeJobDto) {
        super("/spec-app-resume/api/app/resume/job/addJob", null);
        map = Json.of(resumeJobDto).toMap();
        // Put after the conversion, so it replaces any status the DTO carried.
        map.put("status", 1);
    }

    @Override
    public Serializable offerJsonEntity() {
        // The cast throws ClassCastException at runtime if the map returned by toMap is not
        // Serializable.
        return (Serializable) map;
    }

}
