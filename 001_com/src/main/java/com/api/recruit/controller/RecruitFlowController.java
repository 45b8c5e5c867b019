package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：招聘流程 Controller
 */
@Path("/jcl/recruit/recruitflow")
public class RecruitFlowController extends com.engine.recruit.controller.RecruitFlowController {

}
