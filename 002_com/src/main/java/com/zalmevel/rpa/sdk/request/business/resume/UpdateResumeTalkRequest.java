/*
 * Posts a ResumeTalkDto, converted to a map, to the talk editTalk path, adding the talk id under
 * id.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeTalkDto;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.util.Map;

public class UpdateResumeTalkRequest extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/talk/editTalk";
    private final Map<String, Object> params;

    public UpdateResumeTalkRequest(long id, ResumeTalkDto resumeTalkDto) {
        params = Json.of(resumeTalkDto).toMap();
        // Put last, so the constructor's id replaces any id the DTO held; getParams returns this
        // same map on every call.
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
