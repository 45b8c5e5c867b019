/*
 * Maps onboarding requests onto InductionManageWrapper calls in one fixed way: resolve the
 * signed-in user, look the wrapper up for that user, and let ResponseResult.run invoke one wrapper
 * method and produce the returned JSON string. The POST endpoints hand over the whole request as a
 * parameter map from ParamUtil.request2Map. infoSubmit is the one GET and passes only its id query
 * value. Nothing is stored between requests.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.InductionManageWrapper;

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
 * 入职管理
 *
 */
public class InductionManageController {

    /**
     * Looked up on each request with that request's user instead of being held in a field.
     */
    public InductionManageWrapper getInductionManageWrapper(User user) {
        return (InductionManageWrapper) ServiceUtil.getService(InductionManageWrapper.class, user);
    }

    /**
     * 更新入职管理信息
     */
    @POST
    @Path("/updateInductionManageInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String updateInductionManageInfo(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Every form field lands in params, so which keys each operation reads is decided inside
        // the wrapper, not here.
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getInductionManageWrapper(user)::updateInductionManageInfo, params);
    }

    /**
     * 发送信息采集
     */
    @POST
    @Path("/sendCollectInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String sendCollectInfo(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getInductionManageWrapper(user)::sendCollectInfo, params);
    }

    /**
     * 校验身份证号
     */
    @POST
    @Path("/verifyIDCard")
    @Produces(MediaType.APPLICATION_JSON)
    public String verifyIDCard(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        // ID card checking also receives the full parameter map; the field names it uses are not
        // fixed in this class.
        return new ResponseResult<Map, Map>(user).run(getInductionManageWrapper(user)::verifyIDCard, params);
    }

    /**
     * 检测信息准确性
     */
    @POST
    @Path("/checkLoginInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkLoginInfo(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> params = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getInductionManageWrapper(user)::checkLoginInfo, params);
    }

    /**
     * 提交信息
     */
    @GET
    @Path("/infoSubmit")
    @Produces(MediaType.APPLICATION_JSON)
    public String infoSubmit(@Context HttpServletRequest request, @Context HttpServletResponse response, @QueryParam("id") String id) {
        User user = HrmUserVarify.getUser(request, response);
        // Only the id string reaches infoSubmit; when the id query parameter is absent, JAX-RS
        // supplies null.
        return new ResponseResult<String, Map>(user).run(getInductionManageWrapper(user)::infoSubmit, id);
    }
}
