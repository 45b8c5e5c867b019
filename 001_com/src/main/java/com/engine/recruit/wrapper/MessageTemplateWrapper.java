/*
 * Forwards a parameter map to MessageTemplateService.getMessageContent, looked up through
 * ServiceUtil for the wrapper's user, and returns the service's map as is, without checking the
 * parameters.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.MessageTemplateService;
import com.engine.recruit.service.impl.MessageTemplateServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class MessageTemplateWrapper extends Service {
    private MessageTemplateService getMessageTemplateService(User user) {
        return (MessageTemplateService) ServiceUtil.getService(MessageTemplateServiceImpl.class, user);
    }

    public Map<String, Object> getMessageContent(Map<String, Object> params) {
        return getMessageTemplateService(user).getMessageContent(params);
    }

}
