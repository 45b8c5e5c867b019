package com.engine.recruit.service;

import com.engine.recruit.entity.workplan.WorkPlanCreateParams;

/**
 * 日程管理功能
 **/
public interface WorkPlanSerivice {

    /**
     * 日程管理主动执行方法
     *
     * @param param 参数
     * @return void
     */
    void operate(WorkPlanCreateParams param);
}
