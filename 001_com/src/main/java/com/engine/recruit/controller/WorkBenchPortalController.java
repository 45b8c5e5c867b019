/*
 * Serves the recruitment workbench dashboard over six GET endpoints that read no request
 * parameters. Each endpoint resolves the current user and gets a WorkBenchPortalService for that
 * user. It then passes one of the service's no-argument methods to ResponseResult.run, which
 * returns the JSON string. The top strip and the progress table come back as lists of
 * RecruitPortalCommonVO, while tenure, pending-step people, transform and people-source come back
 * as a single OptionVO.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ServiceUtil;
import com.engine.recruit.entity.workbench.OptionVO;
import com.engine.recruit.entity.workbench.RecruitPortalCommonVO;
import com.engine.recruit.service.WorkBenchPortalService;
import com.engine.recruit.service.impl.WorkBenchPortalServiceImpl;
import com.engine.recruit.util.ResponseResult;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;

/**
 * 工作台接口
 *
 */

public class WorkBenchPortalController {

    /**
     * ServiceUtil is asked for the implementation class WorkBenchPortalServiceImpl, and the result
     * is cast to the WorkBenchPortalService interface. A new lookup happens on every request.
     */
    public WorkBenchPortalService getWorkBenchPortal(User user) {
        return (WorkBenchPortalService) ServiceUtil.getService(WorkBenchPortalServiceImpl.class, user);
    }


    /**
     * 获取工作台顶部数据接口
     */
    @GET
    @Path("/top")
    @Produces(MediaType.APPLICATION_JSON)
    public String getRecruitPortalTop(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // The user is the only input, and it reaches the service method through the lookup above.
        return new ResponseResult<Object, List<RecruitPortalCommonVO>>(user).run(getWorkBenchPortal(user)::getRecruitPortalTop);
    }


    /**
     * 获取任职时长接口
     */
    @GET
    @Path("/jobTenure")
    @Produces(MediaType.APPLICATION_JSON)
    public String getJobTenure(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Tenure data arrives as one OptionVO rather than a list.
        return new ResponseResult<Object, OptionVO>(user).run(getWorkBenchPortal(user)::getJobTenure);
    }


    /**
     * 获取待处理步骤人员接口
     */
    @GET
    @Path("/waitStepPerson")
    @Produces(MediaType.APPLICATION_JSON)
    public String getWaitStepPerson(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Follows the same pattern as getJobTenure, for people waiting on a step.
        return new ResponseResult<Object, OptionVO>(user).run(getWorkBenchPortal(user)::getWaitStepPerson);
    }


    /**
     * 获取招聘转化接口
     */
    @GET
    @Path("/recruitTransform")
    @Produces(MediaType.APPLICATION_JSON)
    public String getRecruitTransform(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // The transform figures come back as an OptionVO, like the other chart endpoints.
        User user = HrmUserVarify.getUser(request, response);
        return new ResponseResult<Object, OptionVO>(user).run(getWorkBenchPortal(user)::getRecruitTransform);
    }


    /**
     * 获取人员来源接口
     */
    @GET
    @Path("/peopleFrom")
    @Produces(MediaType.APPLICATION_JSON)
    public String getPeopleFrom(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // People-source data also comes back as one OptionVO.
        return new ResponseResult<Object, OptionVO>(user).run(getWorkBenchPortal(user)::getPeopleFrom);
    }


    /**
     * 获取招聘进度表接口
     */
    @GET
    @Path("/recruitProgress")
    @Produces(MediaType.APPLICATION_JSON)
    public String getRecruitProgress(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Like the top strip, the progress table is a list of RecruitPortalCommonVO.
        return new ResponseResult<Object, List<RecruitPortalCommonVO>>(user).run(getWorkBenchPortal(user)::getRecruitProgress);
    }


}
