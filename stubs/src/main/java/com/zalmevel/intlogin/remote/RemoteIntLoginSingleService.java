package com.zalmevel.intlogin.remote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the host platform's single-sign-on app registry: each app key of a tenant and app
 * suite is given an app id on first ask, and the same id afterwards.
 */
public class RemoteIntLoginSingleService {

    private final Map<String, String> appIds = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000);

    public String getIntLoginAppId(Map params, String appSuiteId, String tenantKey) {
        Object appKey = params == null ? null : params.get("appKey");
        if (appKey == null || appKey.toString().isEmpty()) {
            return null;
        }
        return appIds.computeIfAbsent(tenantKey + "|" + appSuiteId + "|" + appKey, key -> String.valueOf(nextId.incrementAndGet()));
    }
}
