/*
 * Converts a map to an instance of the given class through a fastjson round trip via a JSON
 * string.
 */
package com.engine.recruit.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class RecruitUtil {

    public static <T> T parseMap2Object(Map<String, Object> map,Class<T> cls){
        return JSONObject.parseObject(JSONObject.toJSONString(map),cls);
    }
}
