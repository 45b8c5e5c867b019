/*
 * Declares map-based lookups of a recruitment flow's buttons and stages.
 */
package com.engine.recruit.service;

import java.util.Map;

public interface RecruitFlowService {

    Map<String, Object> getButtonList(Map<String, Object> params);

    Map<String, Object> getRecruitStepList(Map<String, Object> params);
}
