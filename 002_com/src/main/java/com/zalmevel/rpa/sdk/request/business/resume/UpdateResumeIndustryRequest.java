/*
 * Posts a ResumeIndustryDto, converted to a map, to the industry update path, with the id added
 * under industryClassfyId.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeIndustryDto;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.util.Map;

public class UpdateResumeIndustryRequest extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/industry/update";

    private final Map<String, Object> params;

    public UpdateResumeIndustryRequest(long id, ResumeIndustryDto resumeIndustryDto) {
        params = Json.of(resumeIndustryDto).toMap();
        // The id is put after the conversion, so it replaces any industryClassfyId the DTO
        // produced.
        params.put("industryClassfyId", id);
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }


}
