/*
 * Declares the applicant resume operations, including the check for a repeated submission. Each
 * method takes an id string or a parameter map and returns a result map whose keys this interface
 * does not fix.
 */
package com.engine.recruit.service;

import java.util.Map;

public interface ApplicantResumeService {

    Map<String, Object> getApplicantsName(String ids);

    Map<String, Object> getInterviewInfoById(String id);

    Map<String, Object> getDisplayLayoutId(Map<String, Object> params);

    Map<String, Object> getTabCount(Map<String, Object> params);

    Map<String, Object> updateApplicantsInfo(Map<String, Object> params);

    Map<String, Object> fullOriginalResumeId(Map<String, Object> params);

    /**
     * 判断简历是否重复投递
     * @param paramMap
     * @return
     */
    Map<String, Object> checkRepeatResume(Map<String, Object> paramMap);
}
