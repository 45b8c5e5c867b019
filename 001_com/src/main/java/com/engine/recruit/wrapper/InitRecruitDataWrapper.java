/*
 * Forwards two argument-free calls to InitRecruitDataService, obtained through ServiceUtil for the
 * wrapper's user, and returns their maps unchanged; the wrapper imposes no call order and keeps no
 * state of its own.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.InitRecruitDataService;
import com.engine.recruit.service.impl.InitRecruitDataServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class InitRecruitDataWrapper extends Service {
    private InitRecruitDataService getInitRecruitDataService(User user) {
        return (InitRecruitDataService) ServiceUtil.getService(InitRecruitDataServiceImpl.class, user);
    }

    public Map<String, Object> checkInitStatus() {
        return getInitRecruitDataService(user).checkInitStatus();
    }

    public Map<String, Object> initRecruitData() {
        return getInitRecruitDataService(user).initRecruitData();
    }

}
