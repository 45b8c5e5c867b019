/*
 * Sends the recruiting mailbox settings of the talent pool: getUrl gives a fixed update path, and
 * getParams turns the held setting object into the request map through toMap.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeEmailSetting;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.Map;

/**
 * 人才信息库-同步招聘信箱设置
 */
public class SyncResumeEmailSettingRequest extends SdkEmbeddedPostJson {

    private static final String REQUEST_URL = "/spec-app-resume/api/app/resume/email/update";
    public static final byte[] desKey = "YOUR_DES_KEY".getBytes();
    private final ResumeEmailSetting setting;

    public SyncResumeEmailSettingRequest(ResumeEmailSetting setting) {
        this.setting = setting;
    }

    @Override
    public String getUrl() {
        return REQUEST_URL;
    }

    @Override
    public Map<String, Object> getParams() {
        // The constructor accepts a null setting, but this call then fails with a
        // NullPointerException.
        return this.setting.toMap();
    }
}
