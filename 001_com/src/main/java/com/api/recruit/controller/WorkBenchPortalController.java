package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 招聘者工作台 Controller
 */
@Path("/jcl/recruit/workbench")
public class WorkBenchPortalController extends com.engine.recruit.controller.WorkBenchPortalController {

}
