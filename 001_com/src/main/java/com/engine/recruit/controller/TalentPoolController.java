/*
 * Handles two talent-pool actions over POST: removing a person from the blacklist and turning a
 * talent record into a new applicant. Both read the user, copy the request parameters into a map
 * and pass it to the matching TalentPoolWrapper method through ResponseResult.run. The string that
 * run returns becomes the JSON response.
 */
package com.engine.recruit.controller;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.recruit.util.ResponseResult;
import com.engine.recruit.wrapper.TalentPoolWrapper;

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
 * 人才信息
 *
 */
public class TalentPoolController {

    /**
     * Each endpoint obtains its own wrapper from ServiceUtil for the current user.
     */
    public TalentPoolWrapper getTalentPoolWrapper(User user) {
        return (TalentPoolWrapper) ServiceUtil.getService(TalentPoolWrapper.class, user);
    }


    /**
     * 移除黑名单
     */
    @POST
    @Path("/removeBlacklist")
    @Produces(MediaType.APPLICATION_JSON)
    public String removeBlacklist(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> param = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getTalentPoolWrapper(user)::removeBlacklist, param);
    }

    /**
     * 把人才转化为新的申请人
     */
    @POST
    @Path("/createNewApplicant")
    @Produces(MediaType.APPLICATION_JSON)
    public String createNewApplicant(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Follows the same flow as removeBlacklist, and only the wrapper method differs.
        Map<String, Object> param = ParamUtil.request2Map(request);
        return new ResponseResult<Map, Map>(user).run(getTalentPoolWrapper(user)::createNewApplicant, param);
    }


}
