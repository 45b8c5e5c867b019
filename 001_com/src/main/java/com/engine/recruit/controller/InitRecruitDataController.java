/*
 * Exposes two POST endpoints for the recruitment data reload: one reports its status and one
 * starts it. Each endpoint resolves the logged-in user from the request. It hands the matching
 * no-argument InitRecruitDataWrapper method to ResponseResult.run, and the string that run returns
 * is sent back as JSON.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.InitRecruitDataWrapper;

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
 * 招聘系统初始化
 *
 */

public class InitRecruitDataController {

    /**
     * Asks ServiceUtil for a wrapper for the given user, and each endpoint calls this anew per
     * request.
     */
    public InitRecruitDataWrapper getInitRecruitDataWrapper(User user) {
        return (InitRecruitDataWrapper) ServiceUtil.getService(InitRecruitDataWrapper.class, user);
    }

    /**
     * 检测重加载数据状态
     */
    @POST
    @Path("/checkInitStatus")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkInitStatus(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        return new ResponseResult<Object, Map<String, Object>>(user).run(getInitRecruitDataWrapper(user)::checkInitStatus);
    }


    /**
     * 重加载数据
     */
    @POST
    @Path("/initRecruitData")
    @Produces(MediaType.APPLICATION_JSON)
    public String initRecruitData(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // No request parameters are read here, so the reload gets only the user as context.
        User user = HrmUserVarify.getUser(request, response);
        return new ResponseResult<Object, Map<String, Object>>(user).run(getInitRecruitDataWrapper(user)::initRecruitData);
    }

}
