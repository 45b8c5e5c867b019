package com.engine.workplan.service;

import java.util.Map;

/**
 * Stand-in for the host platform's work-plan (calendar) service.
 */
public interface WorkPlanBaseService {

    /** Adds a plan, or changes plan "workid" when given; answers the plan id under "workplanid". */
    Map<String, Object> addWorkPlan(Map<String, Object> params);

    /** Deletes plan "id". */
    Map<String, Object> deleteWorkPlan(Map<String, Object> params);

    /** Marks plan "id" finished with the text "memo". */
    Map<String, Object> finishWorkPlan(Map<String, Object> params);
}
