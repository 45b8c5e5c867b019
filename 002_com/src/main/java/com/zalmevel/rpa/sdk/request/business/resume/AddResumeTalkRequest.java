/*
 * Describes a JSON POST that adds a resume talk record: the fixed path goes to the parent
 * constructor, and the DTO supplied at construction is returned unchanged as the JSON entity.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeTalkDto;
import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;

import java.io.Serializable;

public class AddResumeTalkRequest extends AbstractJsonPost {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/talk/addTalk";
    private final ResumeTalkDto resumeTalkDto;


    public AddResumeTalkRequest(ResumeTalkDto resumeTalkDto) {
        super(REQUEST_URL, null);
        this.resumeTalkDto = resumeTalkDto;

    }

    @Override
    public Serializable offerJsonEntity() {
        return this.resumeTalkDto;
    }


}
