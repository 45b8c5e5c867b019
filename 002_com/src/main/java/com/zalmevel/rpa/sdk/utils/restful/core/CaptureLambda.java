/*
 * Captures the variables held by a lambda object into a map and prints that map as JSON. The
 * constructor checks whether the runtime class name contains $Lambda$. If so, env reads each
 * declared field by reflection, recursing into captured lambdas and storing other values as JSON
 * text, or as their toString when JSON conversion fails. Any exception during capture leaves an
 * empty map.
 */
package com.zalmevel.rpa.sdk.utils.restful.core;

import com.google.gson.Gson;
import com.zalmevel.rpa.sdk.utils.json.Json;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CaptureLambda {

    private static Gson gson = new Gson();

    private Map<String, Object> runtime;

    public CaptureLambda(Object lambda) {
        try {
            Class<?> clazz = lambda.getClass();
            if (clazz.getName().contains("$Lambda$")) {
                runtime = env(lambda, clazz);
            } else {
                runtime = new HashMap<>();
            }
        } catch (Exception ignore) {
            runtime = new HashMap<>();
        }
    }

    private Map<String, Object> env(Object lambda, Class<?> clazz) throws IllegalAccessException {
        Map<String, Object> temp = new HashMap<>();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            Object o = field.get(lambda);
            // A null captured value throws here; the constructor catches it and discards the whole
            // snapshot, leaving an empty map.
            Class<?> oClass = o.getClass();
            if (oClass.getName().contains("$Lambda$")) {
                temp.put(field.getName(), env(o, oClass));
            } else {
                try {
                    temp.put(field.getName(), Json.of(o).toString());
                } catch (Exception ignore) {
                    temp.put(field.getName(), o.toString());
                }
            }
        }
        return temp;
    }

    @Override
    public String toString() {
        return gson.toJson(runtime);
    }
}
