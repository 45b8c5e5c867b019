/*
 * Gives mobile clients offer and onboarding endpoints backed by two wrappers. Offer lookups and
 * status changes go to OfferWrapper, and login-info checks and info submission go to
 * InductionManageWrapper. Every endpoint resolves the current user first and returns the string
 * produced by ResponseResult.run. The POST endpoints forward all request parameters as a map,
 * while infoSubmit is a GET that forwards only the id query value.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.InductionManageWrapper;
import com.engine.recruit.wrapper.OfferWrapper;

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
 * 招聘移动端接口（offer、入职管理）
 *
 */
public class RecruitMobileModeController {

    /**
     * Each getter asks ServiceUtil for a wrapper for the user and is called once per request.
     */
    public OfferWrapper getOfferWrapper(User user) {
        return (OfferWrapper) ServiceUtil.getService(OfferWrapper.class, user);
    }

    public InductionManageWrapper getInductionManageWrapper(User user) {
        return (InductionManageWrapper)ServiceUtil.getService(InductionManageWrapper.class,user);
    }

    /**
     * 获取offer详情【招聘】
     */
    @POST
    @Path("/getOfferContent")
    @Produces(MediaType.APPLICATION_JSON)
    public String getOfferContent(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getOfferWrapper(user)::getOfferContent, params);
    }

    /**
     * 更新offer状态【招聘】
     */
    @POST
    @Path("/updateOfferStatus")
    @Produces(MediaType.APPLICATION_JSON)
    public String updateOfferStatus(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // The whole parameter map goes to updateOfferStatus, and this layer neither picks out nor
        // checks the status value.
        return new ResponseResult<Map, Map>(user).run(getOfferWrapper(user)::updateOfferStatus,params);
    }

    /**
     * 检测信息准确性【入职管理】
     */
    @POST
    @Path("/checkLoginInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkLoginInfo(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // The check runs in InductionManageWrapper.checkLoginInfo on the raw parameter map.
        return new ResponseResult<Map, Map>(user).run(getInductionManageWrapper(user)::checkLoginInfo,params);
    }

    /**
     * 提交信息【入职管理】
     */
    @GET
    @Path("/infoSubmit")
    @Produces(MediaType.APPLICATION_JSON)
    public String infoSubmit(@Context HttpServletRequest request, @Context HttpServletResponse response,@QueryParam("id") String id) {
        User user = HrmUserVarify.getUser(request, response);
        // Only the id query value is forwarded, so ResponseResult takes a String input here. If
        // the query has no id, JAX-RS passes null.
        return new ResponseResult<String, Map>(user).run(getInductionManageWrapper(user)::infoSubmit,id);
    }
}
