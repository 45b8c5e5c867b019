/*
 * Turns an object into request parameters, either as a URL query string or as a JSON string, using
 * the Json helper for objects that are not maps.
 */
package com.zalmevel.rpa.sdk.utils;

import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.restful.BizExt;

import java.net.URLEncoder;
import java.util.Map;

public class ParamUtils {

    @SuppressWarnings("unchecked")
    public static <T> String buildUrlEncodedParam(T data) {
        Map<String, Object> paramMap;
        if (data instanceof Map) {
            paramMap = (Map<String, Object>) data;
        } else {
            paramMap = Json.of(data).toMap();
        }
        if (paramMap == null || paramMap.isEmpty()) {
            return "";
        }
        StringBuilder paramBuilder = new StringBuilder("?");
        paramMap.forEach((key, value) -> {
            if (StringUtil.isBlank(key) || value == null) {
                return;
            }
            paramBuilder.append(key).append("=");
            String encodeValue = BizExt.attempt("urlencoded", () -> URLEncoder.encode(value.toString(), "utf-8"));
            paramBuilder.append(encodeValue).append("&");
        });
        // Drops the trailing '&'; if every entry was skipped, it drops the lone '?' instead and
        // the result is "".
        return paramBuilder.deleteCharAt(paramBuilder.length() - 1).toString();
    }

    public static <T> String buildJsonParam(T data) {
        return Json.of(data).toString();
    }
}
