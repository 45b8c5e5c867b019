/*
 * Routes applicant resume requests to ApplicantResumeService. Each public method fetches the
 * service through ServiceUtil for the user the wrapper holds and returns the service's result map
 * unchanged. The wrapper adds no checks or conversions of its own. Apart from that user, the
 * methods share no state, so they can be called in any order.
 */
package com.engine.recruit.wrapper;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.service.ApplicantResumeService;
import com.engine.recruit.service.impl.ApplicantResumeServiceImpl;

import java.util.Map;

import weaver.hrm.User;

public class ApplicantResumeWrapper extends Service {
    /**
     * Takes the user as a parameter, but every caller in this class passes the inherited user
     * field, so the service always runs for that user.
     */
    private ApplicantResumeService getApplicantResumeService(User user) {
        return (ApplicantResumeService) ServiceUtil.getService(ApplicantResumeServiceImpl.class, user);
    }

    public Map<String, Object> getApplicantsName(String ids) {
        return getApplicantResumeService(user).getApplicantsName(ids);
    }

    public Map<String, Object> getInterviewInfoById(String id) {
        return getApplicantResumeService(user).getInterviewInfoById(id);
    }

    public Map<String, Object> getDisplayLayoutId(Map<String, Object> params) {
        return getApplicantResumeService(user).getDisplayLayoutId(params);
    }

    public Map<String, Object> getTabCount(Map<String, Object> params) {
        return getApplicantResumeService(user).getTabCount(params);
    }

    public Map<String, Object> updateApplicantsInfo(Map<String, Object> params) {
        return getApplicantResumeService(user).updateApplicantsInfo(params);
    }

    public Map<String, Object> fullOriginalResumeId(Map<String, Object> params) {
        return getApplicantResumeService(user).fullOriginalResumeId(params);
    }

    public Map<String, Object> checkRepeatResume(Map<String, Object> params) {
        return getApplicantResumeService(user).checkRepeatResume(params);
    }


}
