/*
 * Holds constants for the single sign-on page path and its query parameter name, the class, model
 * and method names used to look up the key configuration, and the resume queue name.
 */
package com.zalmevel.rpa.sdk.clients.core;

public class BaseSDKConfig {
    
    public static final String ssoPrefix = "/mobile/plugin/rpa/rpaSso.jsp";
    public static final String ssoParam = "sappSkip";
    
    // 通过sdk拿验证key所用的内容
    public static final String RPA_KEY_CONFIG_SERVICE_IMPL = "com.zalmevel.rpa.msg.impl.RpaKeyConfigServiceImpl";
    public static final String RPA_KEY_CONFIG = "com.zalmevel.rpa.msg.model.RpaKeyConfig";
    public static final String GET_RPA_KEY_CONFIG = "findRpaKeyConfig";
    public static final String GET_VERIFY1 = "getAppKey";
    public static final String GET_VERIFY2 = "getSecretKey";
    public static final String GET_HOST = "getRpaHost";
    public static final String RESUME_QUEUE_NAME = "app_resume_md80xo0x";

}
