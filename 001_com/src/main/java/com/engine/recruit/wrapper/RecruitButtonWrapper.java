/*
 * Dispatches a button action: the buttonKey entry of the parameter map picks a service class from
 * RecruitButtonFactory, which ServiceUtil instantiates for the wrapper's user. The whole map,
 * buttonKey included, then goes to that service's execute, and its result is returned unchanged.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.factory.RecruitButtonFactory;
import com.engine.recruit.service.RecruitButtonService;

import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

public class RecruitButtonWrapper extends Service {
    private RecruitButtonService getRecruitButtonService(User user, String classPath) {
        return (RecruitButtonService) ServiceUtil.getService(RecruitButtonFactory.getClass(classPath), user);
    }

    public Map<String, Object> execute(Map<String, Object> params) {
        String buttonKey = Util.null2String(params.get("buttonKey"));
        return getRecruitButtonService(user, buttonKey).execute(params);
    }

}
