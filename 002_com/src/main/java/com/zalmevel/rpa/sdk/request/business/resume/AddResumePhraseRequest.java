/*
 * Posts a ResumeTalkCommonPhraseDto as it stands to the phrases addPhrase path.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;

import java.io.Serializable;

import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;

public class AddResumePhraseRequest extends AbstractJsonPost {

    private final ResumeTalkCommonPhraseDto resumeTalkCommonPhraseDto;

    public AddResumePhraseRequest(ResumeTalkCommonPhraseDto resumeTalkCommonPhraseDto) {
        super("/spec-app-resume/api/app/resume/phrases/addPhrase", null);
        this.resumeTalkCommonPhraseDto = resumeTalkCommonPhraseDto;
    }

    @Override
    public Serializable offerJsonEntity() {
        // The DTO is held by reference, not copied, so the body shows its fields as they are when
        // this is called; returning it as Serializable compiles only because the DTO type is
        // Serializable.
        return resumeTalkCommonPhraseDto;
    }
}
