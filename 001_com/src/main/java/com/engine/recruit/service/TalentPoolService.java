/*
 * Declares two map-based talent pool operations: removing an applicant from the blacklist and
 * creating an applicant.
 */
package com.engine.recruit.service;

import java.util.Map;

public interface TalentPoolService {
    Map<String, Object> removeBlacklist(Map<String, Object> params);

    Map<String, Object> createNewApplicant(Map<String, Object> params);
}
