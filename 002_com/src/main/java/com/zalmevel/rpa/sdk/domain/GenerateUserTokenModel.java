/*
 * A request body built from params and appKey, stamped with the current milliseconds when
 * constructed. The timestamp is fixed from then on, so a signature computed from it stays
 * consistent. sign starts null and has only a setter, so callers must call setSign before the
 * object is sent.
 */
package com.zalmevel.rpa.sdk.domain;

import java.util.Map;

/**
 * generateUserToken 的请求体 {"appKey","params","timestamp","sign"}
 */
public class GenerateUserTokenModel {

    private String appKey;
    private Map<String, String> params;
    private Long timestamp;
    private String sign;

    public GenerateUserTokenModel(Map<String, String> params, String appKey) {
        this.params = params;
        this.appKey = appKey;
        this.timestamp = System.currentTimeMillis();
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
