package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：人才库信息 Controller
 */
@Path("/jcl/recruit/talentpool")
public class TalentPoolController extends com.engine.recruit.controller.TalentPoolController {

}
