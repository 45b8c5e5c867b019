/*
 * Maps applicant-resume requests onto ApplicantResumeWrapper calls. Each endpoint resolves the
 * signed-in user from the request and looks the wrapper up for that user. ResponseResult.run then
 * invokes one wrapper method and turns its Map result into the JSON string that is returned. The
 * GET endpoints pass a single query value (ids or id) through as a String. The POST endpoints
 * first collect every request parameter into a map with ParamUtil.request2Map, so the wrapper
 * chooses which keys to read. No state is kept between requests.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.ApplicantResumeWrapper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;

/**
 * 应聘者简历
 *
 */
public class ApplicantResumeController {

    /**
     * Asks ServiceUtil for the wrapper with the given user; endpoints call this per request rather
     * than caching the result, so the service is always requested with that request's user.
     */
    public ApplicantResumeWrapper getApplicantResumeWrapper(User user) {
        return (ApplicantResumeWrapper) ServiceUtil.getService(ApplicantResumeWrapper.class, user);
    }

    /**
     * 获取应聘者姓名
     */
    @GET
    @Path("/getApplicantsName")
    @Produces(MediaType.APPLICATION_JSON)
    public String getApplicantsName(@Context HttpServletRequest request, @Context HttpServletResponse response, @QueryParam("ids") String ids) {
        User user = HrmUserVarify.getUser(request, response);
        // The comma-separated ids string is not split here; the test sends an id that matches
        // nothing alongside a real one and still expects the real name in the first row.
        return new ResponseResult<String, Map>(user).run(getApplicantResumeWrapper(user)::getApplicantsName, ids);
    }

    /**
     * 获取面试信息
     */
    @GET
    @Path("/getInterviewInfoById")
    @Produces(MediaType.APPLICATION_JSON)
    public String getInterviewInfoById(@Context HttpServletRequest request, @Context HttpServletResponse response, @QueryParam("id") String id) {
        User user = HrmUserVarify.getUser(request, response);
        return new ResponseResult<String, Map>(user).run(getApplicantResumeWrapper(user)::getInterviewInfoById, id);
    }

    /**
     * 获取显示布局
     */
    @POST
    @Path("/getDisplayLayoutId")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDisplayLayoutId(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // The test posts layoutid and modeId for this call; both reach the wrapper only inside
        // params.
        return new ResponseResult<Map, Map>(user).run(getApplicantResumeWrapper(user)::getDisplayLayoutId, params);
    }

    /**
     * 获取页签数量
     */
    @POST
    @Path("/getTabCount")
    @Produces(MediaType.APPLICATION_JSON)
    public String getTabCount(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getApplicantResumeWrapper(user)::getTabCount, params);
    }

    /**
     * 更新应聘者信息（淘汰、转移、分配、归档、转推）
     */
    @POST
    @Path("/updateApplicantsInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String updateApplicantsInfo(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // A single endpoint covers every kind of update; the wrapper branches on the operateType
        // parameter, which the test sends as assign, transfer, referral, eliminate or archive.
        return new ResponseResult<Map, Map>(user).run(getApplicantResumeWrapper(user)::updateApplicantsInfo, params);
    }

    /**
     * 原始简历生成文档并转为应聘者
     */
    @POST
    @Path("/fullOriginalResumeId")
    @Produces(MediaType.APPLICATION_JSON)
    public String fullOriginalResumeId(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getApplicantResumeWrapper(user)::fullOriginalResumeId, params);
    }

    /**
     * 重复简历、黑名单校验
     */
    @POST
    @Path("/checkRepeatResume")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkRepeatResume(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // Blacklist and duplicate refusals come back through ResponseResult as an errormsg in a
        // normal answer, not as an HTTP error, as the test's assertions rely on.
        return new ResponseResult<Map, Map>(user).run(getApplicantResumeWrapper(user)::checkRepeatResume, params);
    }
}
