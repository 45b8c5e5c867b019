package com.api.resumestorage.web;

import com.engine.resumestorage.web.ResumeIdentifyQliAction;

import javax.ws.rs.Path;

/**
 * 简历识别
 */
@Path("/resume/identifyQli")
public class ResumeIdentifyQliApi extends ResumeIdentifyQliAction {

}
