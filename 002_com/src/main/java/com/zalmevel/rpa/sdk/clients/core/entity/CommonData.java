/*
 * Mutable bean carrying a tenant key, a user key and three open-ended extras: a list of strings, a
 * list of numbers and a string-keyed map. Getters return the stored references as is, and every
 * field starts null, so callers must check for null before using any extra.
 */
package com.zalmevel.rpa.sdk.clients.core.entity;

import java.util.List;
import java.util.Map;

public class CommonData {
    private String tenantKey;
    private String userKey;
    private List<String> extraStrings;
    private List<Number> extraNumbers;
    /**
     * Types its values as Object, so readers must cast according to what the sender stored.
     */
    private Map<String, Object> extraDict;

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public List<String> getExtraStrings() {
        return extraStrings;
    }

    public void setExtraStrings(List<String> extraStrings) {
        this.extraStrings = extraStrings;
    }

    public List<Number> getExtraNumbers() {
        return extraNumbers;
    }

    public void setExtraNumbers(List<Number> extraNumbers) {
        this.extraNumbers = extraNumbers;
    }

    public Map<String, Object> getExtraDict() {
        return extraDict;
    }

    public void setExtraDict(Map<String, Object> extraDict) {
        this.extraDict = extraDict;
    }

}
