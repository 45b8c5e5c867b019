/*
 * Posts a robot plan to one of two paths chosen by type: 1 selects updateCollect and 2 selects
 * updatePublish. The constructor rejects any other type with RpaParamException, so getUrl always
 * finds a matching case.
 */
package com.zalmevel.rpa.sdk.request.business.resume;

import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostJson;

import java.util.HashMap;
import java.util.Map;

import weaver.erpa.apps.entity.application.resume.dto.PluginRobotPlanDto;

/**
 * <p>
 * 1为 收集方案
 * 2为 发布方案
 * </p >
 */
public class SyncRobotPlanRequest extends SdkEmbeddedPostJson {

    private static final String COLLECT_REQUEST_URL = "/spec-app-resume/sdk/resume/setting/robot/updateCollect";
    private static final String PUBLISH_REQUEST_URL = "/spec-app-resume/sdk/resume/setting/robot/updatePublish";

    private final int type;
    private final PluginRobotPlanDto plan;

    public SyncRobotPlanRequest(int type, PluginRobotPlanDto plan) {
        // Validation happens before the final fields are set; a null plan is not checked.
        if (type == 1 || type == 2) {
            this.type = type;
            this.plan = plan;
        } else {
            throw new RpaParamException("type必须为1或2");
        }
    }

    @Override
    public String getUrl() {
        switch (type) {
            case 1: {
                return COLLECT_REQUEST_URL;
            }
            case 2: {
                return PUBLISH_REQUEST_URL;
            }
        }
        throw new RpaParamException("请求类型错误");
    }

    @Override
    public Map<String, Object> getParams() {
        // A new map is built on each call, holding the plan object under the key plan.
        Map<String, Object> map = new HashMap<>();
        map.put("plan", plan);
        return map;
    }
}
