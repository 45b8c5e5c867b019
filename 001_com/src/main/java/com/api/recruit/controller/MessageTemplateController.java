package com.api.recruit.controller;

import javax.ws.rs.Path;

/**
 * 功能说明：招聘信息模板Controller
 */
@Path("/jcl/recruit/message")
public class MessageTemplateController extends com.engine.recruit.controller.MessageTemplateController {

}
