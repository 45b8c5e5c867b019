package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：招聘职位 Controller
 */
@Path("/jcl/recruit/position")
public class RecruitPositionController extends com.engine.recruit.controller.RecruitPositionController {

}
