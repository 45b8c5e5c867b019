/*
 * Hands a parameter map to RecruitPositionService.updatePostInfo, looked up through ServiceUtil
 * for the wrapper's user, and returns its result map unchanged; the wrapper adds no validation.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.RecruitPositionService;
import com.engine.recruit.service.impl.RecruitPositionServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class RecruitPositionWrapper extends Service {
    private RecruitPositionService getRecruitPositionService(User user) {
        return (RecruitPositionService) ServiceUtil.getService(RecruitPositionServiceImpl.class, user);
    }

    public Map<String, Object> updatePostInfo(Map<String, Object> param) {
        return getRecruitPositionService(user).updatePostInfo(param);
    }

}
