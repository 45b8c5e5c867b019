/*
 * Serves the message-content lookup. The endpoint gets the current user and copies all request
 * parameters into a map with ParamUtil.request2Map. It passes that map to
 * MessageTemplateWrapper.getMessageContent through ResponseResult.run and returns the resulting
 * string as JSON.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.MessageTemplateWrapper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;

/**
 * 消息模板
 *
 */
public class MessageTemplateController {

    /**
     * Looks the wrapper up through ServiceUtil for the user, once per request.
     */
    public MessageTemplateWrapper getMessageTemplateWrapper(User user) {
        return (MessageTemplateWrapper) ServiceUtil.getService(MessageTemplateWrapper.class, user);
    }

    /**
     * 获取消息内容
     */
    @POST
    @Path("/getMessageContent")
    @Produces(MediaType.APPLICATION_JSON)
    public String getMessageContent(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Parameters pass through unchanged, and the wrapper decides which keys it reads.
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getMessageTemplateWrapper(user)::getMessageContent, params);
    }


}
