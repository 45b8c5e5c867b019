/*
 * Forwards a parameter map to RpaJclService.setEmailSetting, obtained through ServiceUtil for the
 * wrapper's user, and returns the service's map without change or validation.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.RpaJclService;
import com.engine.recruit.service.impl.RpaJclServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class RpaJclWrapper extends Service {
    private RpaJclService getRpaJclService(User user) {
        return (RpaJclService) ServiceUtil.getService(RpaJclServiceImpl.class, user);
    }

    public Map<String, Object> setEmailSetting(Map<String, Object> param) {
        return getRpaJclService(user).setEmailSetting(param);
    }

}
