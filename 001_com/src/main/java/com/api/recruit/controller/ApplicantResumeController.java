package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：应聘者简历 Controller
 */
@Path("/jcl/recruit/applicant")
public class ApplicantResumeController extends com.engine.recruit.controller.ApplicantResumeController {

}
