/*
 * Takes work-plan operations over one POST endpoint. The request body is bound to
 * WorkPlanCreateParams and passed, with the current user, to WorkPlanSerivice.operate through
 * ResponseResult.run, which returns a JSON string.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ServiceUtil;
import com.engine.recruit.entity.workplan.WorkPlanCreateParams;
import com.engine.recruit.service.WorkPlanSerivice;
import com.engine.recruit.service.impl.WorkPlanServiceImpl;
import com.engine.recruit.util.ResponseResult;

import io.swagger.v3.oas.annotations.parameters.RequestBody;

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
 * 工作计划
 *
 */
public class WorkPlanController {

    /**
     * Looks up WorkPlanServiceImpl through ServiceUtil for the user and casts it to the
     * WorkPlanSerivice interface.
     */
    public WorkPlanSerivice getWorkPlan(User user) {
        return (WorkPlanSerivice) ServiceUtil.getService(WorkPlanServiceImpl.class, user);
    }


    /**
     * The body parameter carries only the Swagger RequestBody annotation, not a JAX-RS one, so
     * JAX-RS reads it as the request entity.
     */
    @POST
    @Path("/operate")
    @Produces(MediaType.APPLICATION_JSON)
    public String operateWorkPlan(@Context HttpServletRequest request, @Context HttpServletResponse response, @RequestBody WorkPlanCreateParams workPlanCreateParams) {
        User user = HrmUserVarify.getUser(request, response);
        return new ResponseResult<WorkPlanCreateParams, Map<String, Object>>(user).run(getWorkPlan(user)::operate, workPlanCreateParams);
    }

}
