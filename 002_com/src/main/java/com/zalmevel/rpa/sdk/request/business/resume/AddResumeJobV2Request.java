/*
 * Builds the version-2 addJob POST: the ResumeJobV2Dto is converted to a map, then some fields are
 * replaced by their JSON text, status is set to 1 and bizVersion to 2. It uses the same path as
 * the version-1 request, and its body differs by bizVersion and the string-encoded fields.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDynamicField;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobV2Dto;
import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddResumeJobV2Request extends AbstractJsonPost {

    private final Map<String, Object> map;

    public AddResumeJobV2Request(ResumeJobV2Dto resumeJobDto) {
        super("/spec-app-resume/api/app/resume/job/addJob", null);

        List<ResumeJobDynamicField.Item> jobTypes = resumeJobDto.getJobType();
        map = Json.of(resumeJobDto).toMap();
        map.put("status", 1);
        // Each of these puts comes after the conversion and overwrites that entry with one JSON
        // string, so a jobType list is sent as a single text value rather than a nested array.
        map.put("jobType", Json.of(jobTypes).toString());
        map.put("bossResident", Json.of(resumeJobDto.getBossResident()).toString());
        map.put("bossResidentTime", Json.of(resumeJobDto.getBossResidentTime()).toString());
        map.put("bizVersion", 2);
    }

    @Override
    public Serializable offerJsonEntity() {
        return (Serializable) map;
    }

}
