/*
 * Posts a ResumeJobV2Dto to the same editJob path as the version-1 update. After the DTO is
 * converted to a map, jobType, fbcs, hwjl, hyly, sshy, bossResident and bossResidentTime are
 * replaced with their JSON text, and id is set last. Each of these puts overrides whatever the
 * conversion wrote under that key.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobV2Dto;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.util.List;
import java.util.Map;

public class UpdateResumeJobV2Request extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/job/editJob";
    private final Map<String, Object> params;

    public UpdateResumeJobV2Request(long id, ResumeJobV2Dto resumeJobDto) {
        params = Json.of(resumeJobDto).toMap();
        params.put("jobType", Json.of(resumeJobDto.getJobType()).toString());
        params.put("fbcs", toJson(resumeJobDto.getFbcs()));
        params.put("hwjl", toJson(resumeJobDto.getHwjl()));
        params.put("hyly", toJson(resumeJobDto.getHyly()));
        params.put("sshy", toJson(resumeJobDto.getSshy()));
        params.put("bossResident", Json.of(resumeJobDto.getBossResident()).toString());
        params.put("bossResidentTime", Json.of(resumeJobDto.getBossResidentTime()).toString());
        params.put("id", id);
    }

    /**
     * Shared helper for the four list fields; it returns the JSON text of the list.
     */
    private static String toJson(List<?> obj) {
        return Json.of(obj).toString();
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
