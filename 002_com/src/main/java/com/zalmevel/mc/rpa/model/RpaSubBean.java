/*
 * Holds one subscription's settings: tenant key, ak, sk, server URL, topic and appid. The setters
 * return this so a subscription can be built in one chained expression, and none of them checks
 * its value, so any field may stay null.
 */
package com.zalmevel.mc.rpa.model;

/**
 * 注册消息
 *
 */
public class RpaSubBean {
    private String tenantKey;
    private String ak;
    private String sk;
    private String serverUrl;
    private String topic;
    private String appid;

    public String getTenantKey() {
        return tenantKey;
    }

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTopic() {
        return topic;
    }


    public RpaSubBean setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
        return this;
    }

    /**
     * The ak is the value RpaMessageParseRegister writes to the error log when registration fails
     * twice.
     */
    public RpaSubBean setAk(String ak) {
        this.ak = ak;
        return this;
    }

    public RpaSubBean setSk(String sk) {
        this.sk = sk;
        return this;
    }

    public RpaSubBean setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public RpaSubBean setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public String getAppid() {
        return appid;
    }

    public RpaSubBean setAppid(String appid) {
        this.appid = appid;
        return this;
    }
}
