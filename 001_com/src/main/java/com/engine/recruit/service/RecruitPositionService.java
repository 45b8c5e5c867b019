/*
 * Declares one map-based update of recruitment position information.
 */
package com.engine.recruit.service;

import java.util.Map;

public interface RecruitPositionService {
    Map<String, Object> updatePostInfo(Map<String, Object> params);
}
