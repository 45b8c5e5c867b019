/*
 * Exposes two recruitment-flow queries: the current stage's buttons and tabs, and the list of
 * stages. Each resolves the signed-in user and puts all request parameters into a map. It passes
 * that map to RecruitFlowWrapper through ResponseResult.run, which yields the returned JSON
 * string.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.RecruitFlowWrapper;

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
 * 招聘流程
 *
 */
public class RecruitFlowController {

    /**
     * Looked up on every request with that request's user; neither endpoint keeps a wrapper
     * between calls.
     */
    public RecruitFlowWrapper getRecruitFlowWrapper(User user) {
        return (RecruitFlowWrapper) ServiceUtil.getService(RecruitFlowWrapper.class, user);
    }

    /**
     * 获取当前阶段按钮与页签
     */
    @POST
    @Path("/getButtonList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getButtonList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // The wrapper's Map result becomes the response body by way of ResponseResult.
        return new ResponseResult<Map, Map>(user).run(getRecruitFlowWrapper(user)::getButtonList, params);
    }

    /**
     * 获取招聘阶段列表
     */
    @POST
    @Path("/getRecruitStepList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getRecruitStepList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getRecruitFlowWrapper(user)::getRecruitStepList, params);
    }
}
