/*
 * Runs a recruitment button action over POST. The current user and the request parameters, copied
 * into a map, go to RecruitButtonWrapper.execute by way of ResponseResult.run. The string that run
 * returns is the JSON response.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.RecruitButtonWrapper;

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
 * 招聘系统按钮
 *
 */

public class RecruitButtonController {

    /**
     * Obtains the wrapper from ServiceUtil for this user on each request.
     */
    public RecruitButtonWrapper getRecruitButtonWrapper(User user) {
        return (RecruitButtonWrapper) ServiceUtil.getService(RecruitButtonWrapper.class, user);
    }


    /**
     * 按钮执行
     */
    @POST
    @Path("/executeButtonAction")
    @Produces(MediaType.APPLICATION_JSON)
    public String executeButtonAction(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // All request parameters reach execute as a single map, and nothing is checked here.
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getRecruitButtonWrapper(user)::execute, params);
    }

}
