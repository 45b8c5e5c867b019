/*
 * Posts a ResumeTalkCommonPhraseDto, converted to a map, to the editPhrase path, with the phrase
 * id under commonPhraseId and status set to 1.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.util.Map;

import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;

public class UpdateResumePhraseRequest extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/phrases/editPhrase";
    private final Map<String, Object> params;

    public UpdateResumePhraseRequest(long id, ResumeTalkCommonPhraseDto resumeTalkCommonPhraseDto) {
        params = Json.of(resumeTalkCommonPhraseDto).toMap();
        // Both puts follow the conversion, so they override any fields of the same name from the
        // DTO; getParams returns this map as it is.
        params.put("commonPhraseId", id);
        params.put("status", 1);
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
