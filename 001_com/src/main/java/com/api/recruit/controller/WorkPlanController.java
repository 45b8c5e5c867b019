package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：招聘计划 Controller
 */
@Path("/jcl/recruit/workplan")
public class WorkPlanController extends com.engine.recruit.controller.WorkPlanController{
}
