/*
 * Posts a ResumeJobDto, converted to a map, to the editJob path with the job id added under id.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDto;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.util.Map;

public class UpdateResumeJobRequest extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/job/editJob";
    private final Map<String, Object> params;

    public UpdateResumeJobRequest(long id, ResumeJobDto resumeJobDto) {
        params = Json.of(resumeJobDto).toMap();
        // Put after the conversion, so this id replaces any id field from the DTO; unlike the add
        // request, status is not forced.
        params.put("id", id);
    }

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
