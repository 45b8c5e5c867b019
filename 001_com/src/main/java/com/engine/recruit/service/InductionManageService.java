package com.engine.recruit.service;

import java.util.Map;

/**
 * 入职管理service
 **/
public interface InductionManageService {

    /**
     * 更新入职管理确信息
     *
     * @param param 参数
     * @return java.util.Map<java.lang.String, java.lang.Object>
     **/
    Map<String, Object> updateInductionManageInfo(Map<String, Object> param);

    /**
     * 入职管理-发送信息采集链接
     *
     * @param param 参数
     * @return java.util.Map<java.lang.String, java.lang.Object>
     **/
    Map<String, Object> sendCollectInfo(Map<String, Object> param);

    /**
     * 验证身份证
     *
     * @param params 参数
     * @return java.util.Map<java.lang.String, java.lang.Object>
     **/
    Map<String, Object> verifyIDCard(Map<String, Object> params);

    /**
     * 校验登陆信息
     *
     * @param param 参数
     * @return java.util.Map<java.lang.String, java.lang.Object>
     **/
    Map<String, Object> checkLoginInfo(Map<String, Object> param);

    /**
     * 提交信息采集
     *
     * @param id 主键
     * @return java.util.Map<java.lang.String, java.lang.Object>
     **/
    Map<String, Object> infoSubmit(String id);
}
