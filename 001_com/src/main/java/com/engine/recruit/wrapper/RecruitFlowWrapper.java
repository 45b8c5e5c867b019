/*
 * Forwards parameter maps to RecruitFlowService, obtained through ServiceUtil for the wrapper's
 * user, for the button-list and step-list requests; results come back unchanged, and the two calls
 * do not depend on each other.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.RecruitFlowService;
import com.engine.recruit.service.impl.RecruitFlowServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class RecruitFlowWrapper extends Service {
    private RecruitFlowService getRecruitFlowService(User user) {
        return (RecruitFlowService) ServiceUtil.getService(RecruitFlowServiceImpl.class, user);
    }

    public Map<String, Object> getButtonList(Map<String, Object> param) {
        return getRecruitFlowService(user).getButtonList(param);
    }

    public Map<String, Object> getRecruitStepList(Map<String, Object> param) {
        return getRecruitFlowService(user).getRecruitStepList(param);
    }


}
