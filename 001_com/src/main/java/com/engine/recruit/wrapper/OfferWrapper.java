/*
 * Passes parameter maps to OfferService, looked up through ServiceUtil for the wrapper's user, to
 * read offer content and update its status; both calls return the service's map unchanged and
 * share no wrapper state.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.OfferService;
import com.engine.recruit.service.impl.OfferServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class OfferWrapper extends Service {
    private OfferService getOfferService(User user) {
        return (OfferService) ServiceUtil.getService(OfferServiceImpl.class, user);
    }

    public Map<String, Object> getOfferContent(Map<String, Object> params) {
        return getOfferService(user).getOfferContent(params);
    }

    public Map<String, Object> updateOfferStatus(Map<String, Object> params) {
        return getOfferService(user).updateOfferStatus(params);
    }
}
