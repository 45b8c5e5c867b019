package com.engine.recruit.service;

import java.util.Map;

/**
 * RPA接口
 **/
public interface RpaJclService {

    /**
     * 设置邮箱账号密码
     *
     * @param params 参数
     * @return java.util.Map<java.lang.String, java.lang.Object>
     */
    Map<String, Object> setEmailSetting(Map<String, Object> params);
}
