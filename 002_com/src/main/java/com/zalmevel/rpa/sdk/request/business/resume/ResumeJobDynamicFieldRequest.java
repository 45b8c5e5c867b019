/*
 * Sends a GET to the resume job json path; only the URL is overridden, and parameters come from
 * SdkEmbeddedGet.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedGet;

/**
 * 获取 新版本简历配置
 */
public class ResumeJobDynamicFieldRequest extends SdkEmbeddedGet {

    @Override
    public String getUrl() {
        return "/spec-apps/api/app/resume/job/json";
    }
}
