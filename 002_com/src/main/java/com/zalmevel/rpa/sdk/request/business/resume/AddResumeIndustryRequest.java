/*
 * Describes a JSON POST that adds a resume industry record: the constructor passes the fixed
 * endpoint path to the parent, and the DTO it keeps becomes the body.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeIndustryDto;
import com.zalmevel.rpa.sdk.request.core.abstractImpl.AbstractJsonPost;

import java.io.Serializable;

public class AddResumeIndustryRequest extends AbstractJsonPost {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/industry/add";
    private final ResumeIndustryDto resumeIndustryDto;


    public AddResumeIndustryRequest(ResumeIndustryDto resumeIndustryDto) {
        super(REQUEST_URL, null);
        this.resumeIndustryDto = resumeIndustryDto;

    }

    @Override
    public Serializable offerJsonEntity() {
        // Returns the same instance that was given to the constructor; nothing is copied.
        return this.resumeIndustryDto;
    }


}
