/*
 * Wraps one JSON string and converts between it and maps, entities and lists through a single Gson
 * instance built by config(). The factory methods accept raw JSON text, a map or any object, and
 * each stores the result in the final jsonString, dropping null-valued map entries where asked.
 * The to* methods parse that string again on every call and wrap any failure in a RuntimeException
 * whose message includes the JSON text. config() turns off HTML escaping, skips service and logger
 * fields, and routes enums, dates, longs, maps and suppliers to custom adapters.
 */
package com.zalmevel.rpa.sdk.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.json.types.DateTimeAdapter;
import com.zalmevel.rpa.sdk.utils.json.types.EnumAdapter;
import com.zalmevel.rpa.sdk.utils.json.types.LongAdapter;
import com.zalmevel.rpa.sdk.utils.json.types.MapAdapter;
import com.zalmevel.rpa.sdk.utils.json.types.SupplierAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;

public class Json {

    /**
     * Built once from config(); Gson is thread-safe, so every Json shares this instance.
     */
    private static final Gson mapper = Json.config().create();

    public static Json of(String jsonStr) {
        // Input that StringUtil.isEmpty accepts becomes "{}", an empty object, so toMap on it
        // yields an empty map.
        if(StringUtil.isEmpty(jsonStr)) jsonStr = "{}";
        return new Json(jsonStr);
    }

    protected Json(String jsonStr) {
        this.jsonString = jsonStr;
    }

    public static Json of(Map<String,Object> map) {
        // A null map is replaced by Res.map(), and null values are dropped by default.
        return new Json(map != null ? map : Res.map(), true);
    }

    public static Json of(Map<String,Object> map, boolean ignoreNullValue) {
        // Unlike the one-argument form, this passes a null map straight on; with ignoreNullValue
        // true, new HashMap<>(null) then throws NullPointerException outside the try.
        return new Json(map, ignoreNullValue);
    }

    protected Json(Map<String,Object> map, boolean ignoreNullValue) {
        if(ignoreNullValue) {
            // Copying keeps the caller's map unchanged and lets removal work even when that map is
            // immutable.
            map = new HashMap<>(map);
            map.entrySet().removeIf((entry) -> entry.getValue() == null);
        }
        try {
            this.jsonString = mapper.toJson(map);
        }
        catch(Exception e) {
            throw new RuntimeException("转换Map到Json失败, 因为:" + e.getMessage(), e);
        }
    }

    public static <E> Json of(E entity) {
        return new Json(entity);
    }

    protected <E> Json(E entity) {
        try {
            // A String is stored as ready JSON, not quoted; calls typed as String resolve to
            // of(String) instead, so this branch catches strings passed as Object or a generic
            // type.
            if(entity instanceof String) this.jsonString = (String)entity;
            else if(entity instanceof Map) {
                Map<String,Object> map = (Map<String,Object>)entity;
                // Maps passed this way always lose null-valued entries, with no option to keep
                // them; the copy leaves the caller's map intact.
                map = new HashMap<>(map);
                map.entrySet().removeIf((entry) -> entry.getValue() == null);
                this.jsonString = mapper.toJson(map);
            }
            else this.jsonString = mapper.toJson(entity);
        }
        catch(Exception e) {
            throw new RuntimeException("转换Entity到Json失败, 因为:" + e.getMessage(), e);
        }
    }

    private final String jsonString;

    @Override
    public String toString() {
        return jsonString;
    }

    public Map<String, Object> toMap() {
        return this.toMap(true);
    }

    public Map<String, Object> toMap(boolean ignoreNullValue) {
        try {
            // Map.class is routed by config() to MapAdapter, so the value types of the result come
            // from that adapter.
            Map<String,Object> map = mapper.fromJson(this.jsonString, Map.class);
            if(ignoreNullValue)
                map.entrySet().removeIf((entry) -> entry.getValue() == null);
            return map;
        }
        catch(Exception e) {
            throw new RuntimeException("(" + this.jsonString + ")转换到Map失败, 因为:" + e.getMessage(), e);
        }
    }

    public MapParam toMapParam() {
        return MapParam.of(this.toMap(true));
    }

    public <E> E toEntity(Class<E> clazz) {
        try {
            return mapper.fromJson(this.jsonString, clazz);
        }
        catch(Exception e) {
            throw new RuntimeException("(" + this.jsonString + ")转换到Entity失败, 因为:" + e.getMessage(), e);
        }
    }

    public <E> E toEntity(Type type) {
        try {
            return mapper.fromJson(this.jsonString, type);
        }
        catch(Exception e) {
            throw new RuntimeException("(" + this.jsonString + ")转换到Entity失败, 因为:" + e.getMessage(), e);
        }
    }

    public <E> List<E> toList(Class<E> clazz) {
        try {
            List<?> list = mapper.fromJson(this.jsonString, List.class);
            // Each element is parsed generically, written back to JSON and parsed again as clazz,
            // so it passes through the adapters for clazz; for example [{"a":1},{"a":2}] yields
            // two clazz instances.
            return list.stream().map((item) -> Json.of(mapper.toJson(item)).toEntity(clazz)).collect(Collectors.toList());
        }
        catch(Exception e) {
            throw new RuntimeException("(" + this.jsonString + ")转换到List<Entity>失败, 因为:" + e.getMessage(), e);
        }
    }

    public <E> List<E> toList(Type type) {
        try {
            List<?> list = mapper.fromJson(this.jsonString, List.class);
            // The same round trip, but with a Type, so generic element types keep their
            // parameters; the result is an unchecked cast to E.
            return list.stream().map((item) -> Json.of(mapper.toJson(item)).<E>toEntity(type)).collect(Collectors.toList());
        }
        catch(Exception e) {
            throw new RuntimeException("(" + this.jsonString + ")转换到List<Entity>失败, 因为:" + e.getMessage(), e);
        }
    }

    public List<Object> toList() {
        try {
            return mapper.fromJson(this.jsonString, List.class);
        }
        catch(Exception e) {
            throw new RuntimeException("(" + this.jsonString + ")转换到List<Map>失败, 因为:" + e.getMessage(), e);
        }
    }

    public ListParam toListParam() {
        return ListParam.of(this.toList());
    }

    // 禁用HTML字符转义
    // 根据类字段类型选用适当的适配器
    public static GsonBuilder config() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        final List<String> allow = Arrays.asList("serializenum", "deserializenum");
        gsonBuilder
            .disableHtmlEscaping()
            .setExclusionStrategies(new ExclusionStrategy(){
                public boolean shouldSkipField(FieldAttributes f) {
                    // Fields are skipped by name suffix whatever their type, in both directions:
                    // userService and orderServiceImpl are both left out, and the second check is
                    // needed because "ServiceImpl" does not end with "Service".
                    if(f.getName().endsWith("Service"))
                        return true;
                    if(f.getName().endsWith("ServiceImpl"))
                        return true;

                    // Logger fields, subtypes included, are skipped by declared type whatever
                    // their name.
                    if(Logger.class.isAssignableFrom(f.getDeclaredClass()))
                        return true;

                    return false;
                }

                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .enableComplexMapKeySerialization()
            .setLenient()
            .registerTypeAdapterFactory(new TypeAdapterFactory(){
                // Returning null declines the type so Gson falls back to its other adapters;
                // factories registered here are consulted before most of Gson's built-in ones.
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type){
                    Class<? super T> rawType = type.getRawType();
                    // 枚举类需同时提供serializenum/deserializenum方法才使用自定义适配器
                    if(rawType.isEnum()) {
                        // Names are matched exactly against getMethods(), which lists public
                        // methods including inherited ones.
                        final boolean pass = Stream.of(rawType.getMethods())
                                .map(Method::getName)
                                .collect(Collectors.toList()).containsAll(allow);
                        // An enum missing either method gets null and thus Gson's default enum
                        // handling.
                        return pass ? new EnumAdapter<>(type) : null;
                    }

                    // isAssignableFrom also catches Date subclasses such as java.sql.Timestamp.
                    if(Date.class.isAssignableFrom(rawType))
                        return new DateTimeAdapter<>();
                    // Both boxed Long and primitive long use LongAdapter.
                    if(rawType == Long.class || rawType == Long.TYPE)
                        return new LongAdapter<>(type);
                    // getInterfaces lists only directly declared interfaces, so HashMap, which
                    // declares Map, matches, while TreeMap, which reaches Map only through
                    // NavigableMap, does not.
                    if(rawType == Map.class || Arrays.asList(rawType.getInterfaces()).contains(Map.class))
                        return new MapAdapter<T>(gson);

                    // Only the exact Supplier interface matches, not classes implementing it.
                    if (rawType == Supplier.class)
                        return new SupplierAdapter<T>(gson);
                    return null;
                }
            });
        return gsonBuilder;
    }
}
