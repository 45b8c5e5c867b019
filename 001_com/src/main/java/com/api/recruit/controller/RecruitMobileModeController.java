package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：移动端 Controller
 */
@Path("/jcl/recruit/mobile")
public class RecruitMobileModeController extends com.engine.recruit.controller.RecruitMobileModeController{
}
