package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：服务器端按钮 Controller
 */
@Path("/jcl/recruit/button")
public class RecruitButtonController extends com.engine.recruit.controller.RecruitButtonController {


}
