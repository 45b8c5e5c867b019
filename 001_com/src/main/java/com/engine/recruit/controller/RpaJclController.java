/*
 * Accepts email settings over one POST endpoint. The user and the request parameters, as a map, go
 * to RpaJclWrapper.setEmailSetting via ResponseResult.run, and that call's string is returned as
 * JSON.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.RpaJclWrapper;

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
 * rpa接口
 */
public class RpaJclController {

    /**
     * Resolved through ServiceUtil for the user on each request.
     */
    public RpaJclWrapper getRpaJclWrapper(User user) {
        return (RpaJclWrapper) ServiceUtil.getService(RpaJclWrapper.class, user);
    }

    /**
     * 设置邮箱设置
     */
    @POST
    @Path("/setEmailSetting")
    @Produces(MediaType.APPLICATION_JSON)
    public String setEmailSetting(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Every request parameter is copied into the map unchanged.
        Map<String, Object> param = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getRpaJclWrapper(user)::setEmailSetting, param);
    }
}
