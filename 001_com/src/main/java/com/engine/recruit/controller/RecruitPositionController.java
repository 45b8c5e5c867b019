/*
 * Offers one POST endpoint that updates basic post information. It resolves the user and copies
 * the request parameters into a map. It passes the map to RecruitPositionWrapper.updatePostInfo
 * through ResponseResult.run and returns the resulting string as JSON.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.RecruitPositionWrapper;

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
 * 编制信息
 */
public class RecruitPositionController {

    /**
     * Gets the wrapper through ServiceUtil for the requesting user, on each request.
     */
    public RecruitPositionWrapper getRecruitPositionWrapper(User user) {
        return (RecruitPositionWrapper) ServiceUtil.getService(RecruitPositionWrapper.class, user);
    }

    /**
     * 更新岗位基础信息
     */
    @POST
    @Path("/updatePostInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String updatePostInfo(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // No fields are checked here, and the map goes to updatePostInfo exactly as read from the
        // request.
        Map<String, Object> param = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getRecruitPositionWrapper(user)::updatePostInfo, param);
    }
}
