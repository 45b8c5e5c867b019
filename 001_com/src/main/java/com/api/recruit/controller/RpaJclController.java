package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：RPA数据更新 Controller
 */
@Path("/jcl/recruit/rpa")
public class RpaJclController extends com.engine.recruit.controller.RpaJclController {

}
