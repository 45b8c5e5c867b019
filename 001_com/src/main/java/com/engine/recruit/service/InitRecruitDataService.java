package com.engine.recruit.service;

import java.util.Map;

/**
 * @Description: 初始化系统
 **/
public interface InitRecruitDataService {

    /**
     * 校验初始化状态
     *
     * @return java.util.Map<java.lang.String, java.lang.Object>
     */
    Map<String, Object> checkInitStatus();

    /**
     * 执行初始化操作
     *
     * @return java.util.Map<java.lang.String, java.lang.Object>
     */
    Map<String, Object> initRecruitData();
}
