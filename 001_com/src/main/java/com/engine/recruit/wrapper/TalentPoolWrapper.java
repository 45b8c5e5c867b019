/*
 * Forwards parameter maps to TalentPoolService, looked up through ServiceUtil for the wrapper's
 * user, to remove blacklist entries and create applicants; each call returns the service's map
 * unchanged, and the wrapper holds no state between calls.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.TalentPoolService;
import com.engine.recruit.service.impl.TalentPoolServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class TalentPoolWrapper extends Service {
    private TalentPoolService getTalentPoolService(User user) {
        return (TalentPoolService) ServiceUtil.getService(TalentPoolServiceImpl.class, user);
    }

    public Map<String, Object> removeBlacklist(Map<String, Object> param) {
        return getTalentPoolService(user).removeBlacklist(param);
    }

    public Map<String, Object> createNewApplicant(Map<String, Object> param) {
        return getTalentPoolService(user).createNewApplicant(param);
    }

}
