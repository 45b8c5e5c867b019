package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：处理台账数据初始化 Controller
 */
@Path("/jcl/recruit/init")
public class InitRecruitDataController extends com.engine.recruit.controller.InitRecruitDataController {

}
