package com.engine.recruit.service;

import java.util.Map;

/**
 * 工作流按钮执行接口
 **/
public interface RecruitButtonService {

    /**
     * @param params 参数
     * @return
     */
    Map<String, Object> execute(Map<String, Object> params);
}
