/*
 * Forwards induction management requests to InductionManageService, which is obtained through
 * ServiceUtil for the wrapper's user. Each method passes its argument straight through and returns
 * the service's map unchanged. The wrapper keeps no state and enforces no order between calls.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.InductionManageService;
import com.engine.recruit.service.impl.InductionManageServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class InductionManageWrapper extends Service {
    private InductionManageService getInductionManageService(User user) {
        return (InductionManageService) ServiceUtil.getService(InductionManageServiceImpl.class, user);
    }

    public Map<String, Object> updateInductionManageInfo(Map<String, Object> param) {
        return getInductionManageService(user).updateInductionManageInfo(param);
    }

    public Map<String, Object> sendCollectInfo(Map<String, Object> param) {
        return getInductionManageService(user).sendCollectInfo(param);
    }

    public Map<String, Object> verifyIDCard(Map<String, Object> param) {
        return getInductionManageService(user).verifyIDCard(param);
    }

    public Map<String, Object> checkLoginInfo(Map<String, Object> param) {
        return getInductionManageService(user).checkLoginInfo(param);
    }

    /**
     * Unlike its siblings, this method takes a bare id string rather than a parameter map and
     * forwards it as is.
     */
    public Map<String, Object> infoSubmit(String id) {
        return getInductionManageService(user).infoSubmit(id);
    }

}
