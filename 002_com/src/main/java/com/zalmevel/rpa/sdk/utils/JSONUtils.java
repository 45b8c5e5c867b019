/*
 * Static wrappers around one shared Gson instance, reused by every call since Gson is thread-safe.
 */
package com.zalmevel.rpa.sdk.utils;

import com.google.gson.Gson;

/**
 * 普通Gson转换, 数字按Gson默认读为Double
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
