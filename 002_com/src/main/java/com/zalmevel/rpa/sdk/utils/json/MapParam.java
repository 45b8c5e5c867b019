/*
 * Wraps a Map<String, Object> of loosely typed values and reads them by key, converting each one
 * in the same way ListParam does. A typed getter returns null when the key is absent, maps to
 * null, or holds a type it cannot convert. Its overload with a default puts that default in place
 * of null, and the req variant throws RpaRuntimeException. Nested collections and maps, or JSON
 * text holding them, are returned so they can be wrapped again, and getBean turns a value into an
 * entity through Json. The wrapped map is kept by reference, and put writes straight into it.
 */
package com.zalmevel.rpa.sdk.utils.json;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapParam {


    /**
     * empty() returns this one instance every time. It is backed by an unmodifiable empty map, so
     * put on it throws UnsupportedOperationException and every caller sees it empty.
     */
    private static final MapParam emptyMapParam = MapParam.of(Collections.emptyMap());

    public static MapParam empty() {
        // Every caller gets this same instance. For a writable empty map use of(null), which
        // builds a fresh HashMap.
        return emptyMapParam;
    }

    /**
     * 将Map转换成为MapParam
     *
     * @param parms
     * @return
     */
    public static MapParam of(Map<String, Object> parms) {
        // The given map is wrapped as is, with no copy; null gives a new empty HashMap.
        return new MapParam(parms);
    }

    /**
     * Never null after construction. It is shared by reference with the caller that passed it in
     * and with callers of getThis.
     */
    private final Map<String, Object> parms;

    public MapParam(Map<String, Object> parms) {
        this.parms = parms == null ? new HashMap<>() : parms;
    }

    public void put(String key, Object value) {
        // Writes into the backing map, so the caller's original map changes as well.
        this.parms.put(key, value);
    }

    public Map<String, Object> getThis() {
        // Returns the backing map itself, not a copy, so changes made through it show in this
        // wrapper.
        return this.parms;
    }

    /**
     * 是否存在对应条目
     *
     * @param key
     * @return
     */
    public boolean has(String key) {
        // containsKey is true for a key mapped to null, so has can be true while every getter
        // returns null or its default.
        return this.parms.containsKey(key);
    }

    public Object get(String key) {
        // Returns null both for an absent key and for a key mapped to null.
        return parms.get(key);
    }

    public Boolean getBool(String key) {
        Object obj = parms.get(key);
        if (obj == null) {
            return null;
        }
        // Integer 0 is false and any other Integer is true. A String is true only for "true" in
        // any case, and Long or Double values give null.
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        } else if (obj instanceof Integer) {
            return ((Integer) obj) != 0;
        } else if (obj instanceof String) {
            return Boolean.parseBoolean((String) obj);
        }
        return null;
    }

    public boolean getBool(String key, boolean defaults) {
        Boolean bool = getBool(key);
        if (bool != null) {
            return bool;
        }
        return defaults;
    }

    public Short getShort(String key) {
        Object obj = parms.get(key);
        // shortValue wraps numbers out of range: Integer 40000 gives -25536 (40000 - 65536). Text
        // that is not a short throws NumberFormatException.
        if (obj instanceof Number) {
            return ((Number) obj).shortValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Short.parseShort((obj + "").trim());
        }
        return null;
    }

    public short getShort(String key, short defaults) {
        Short value = getShort(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Integer getInt(String key) {
        Object obj = parms.get(key);
        // Double 2.7 truncates to 2, and " 42 " is trimmed and gives 42, but "2.7" throws
        // NumberFormatException.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Integer.parseInt((obj + "").trim());
        }
        return null;
    }

    public int getInt(String key, int defaults) {
        Integer value = getInt(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }


    public Long getLong(String key) {
        Object obj = parms.get(key);
        if (obj instanceof Number) {
            // A missing key is neither a Number nor a String, so it falls through both checks and
            // gives null.
            return ((Number) obj).longValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Long.parseLong((obj + "").trim());
        }
        return null;
    }

    public long getLong(String key, long defaults) {
        Long value = getLong(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Float getFloat(String key) {
        Object obj = parms.get(key);
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            // The text is trimmed before Float.parseFloat; unparseable text throws
            // NumberFormatException.
            return Float.parseFloat((obj + "").trim());
        }
        return null;
    }

    public float getFloat(String key, float defaults) {
        Float value = getFloat(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Double getDouble(String key) {
        Object obj = parms.get(key);
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Double.parseDouble((obj + "").trim());
        }
        return null;
    }

    public double getDouble(String key, double defaults) {
        Double value = getDouble(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }


    public String getString(String key) {
        Object obj = parms.get(key);
        if (obj == null) {
            return null;
        }
        // Non-null values become their toString text, so Boolean true gives "true" and a nested
        // map gives the map's toString form.
        return obj + "";
    }


    public String optString(String key) {
        // Gives "" when the key is missing or maps to null.
        return getString(key, "");
    }

    public String getString(String key, String defaults) {
        String value = getString(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public List<Object> getList(String key) {
        Object obj = parms.get(key);
        // Any Collection, a Set included, is copied into a new ArrayList, so writes to the result
        // do not reach this map. ListParam.getList instead returns the stored List itself.
        if (obj instanceof Collection) {
            return new ArrayList<>((Collection<Object>) obj);
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            try {
                // Non-empty text is parsed as a JSON array. A parse failure is swallowed and gives
                // null, so reqList reports it as missing.
                return Json.of(obj + "").toList(Object.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public ListParam getListParam(String key) {
        List<Object> value = getList(key);
        if (value == null) {
            return null;
        }
        return ListParam.of(value);
    }

    public List<Object> getList(String key, List<Object> defaults) {
        List<Object> value = getList(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public ListParam getListParam(String key, List<Object> defaults) {
        List<Object> value = getList(key);
        if (value == null) {
            // A null defaults list gives an empty ListParam, so this overload never returns null.
            return ListParam.of(defaults);
        }
        return ListParam.of(value);
    }

    public Map<String, Object> getMap(String key) {
        Object obj = parms.get(key);
        if (obj instanceof Map || obj == null) {
            // A stored Map comes back as the same instance through an unchecked cast, so edits to
            // it change the nested data inside this map.
            return (Map<String, Object>) obj;
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            try {
                return Json.of(obj + "").toMap();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public MapParam getMapParam(String key) {
        Map<String, Object> value = getMap(key);
        if (value == null) {
            return null;
        }
        return of(value);
    }

    public Map<String, Object> getMap(String key, Map<String, Object> defaults) {
        Map<String, Object> value = getMap(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public MapParam getMapParam(String key, Map<String, Object> defaults) {
        // defaults already stands in for null here, so the second check holds only when defaults
        // is null too, and of then builds an empty HashMap.
        Map<String, Object> value = getMap(key, defaults);
        if (value == null) {
            return of(defaults);
        }
        return of(value);
    }

    public <T> T getBean(String key, Class<T> clazz) {
        Object value = this.get(key);
        // Only null returns early. Any other value, a nested map or JSON text included, is handed
        // to Json for conversion to clazz.
        if (value == null) {
            return null;
        }
        return Json.of(value).toEntity(clazz);
    }

    public <T> T getBean(String key, Type type) {
        // Accepts any java.lang.reflect.Type, such as a parameterized type for a generic target
        // that a Class object cannot describe.
        Object value = this.get(key);
        if (value == null) {
            return null;
        }
        return Json.of(value).toEntity(type);
    }


    // ***************************************必要

    public boolean reqBool(String key) {
        Boolean value = getBool(key);
        if (value != null) {
            return value;
        }
        // Thrown when the key is absent, maps to null, or holds a type getBool does not convert;
        // the message includes the key.
        throw new RpaRuntimeException("缺失必须的布尔值数据:" + key).shift(1);
    }

    public short reqShort(String key) {
        Short value = getShort(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的短整型数据:" + key).shift(1);
    }

    public int reqInt(String key) {
        Integer value = getInt(key);
        if (value != null) {
            return value;
        }
        // Text that is present but not an int throws NumberFormatException inside getInt, so only
        // null results reach this line.
        throw new RpaRuntimeException("缺失必须的整型数据:" + key).shift(1);
    }

    public long reqLong(String key) {
        Long value = getLong(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的长整型数据:" + key).shift(1);
    }

    public float reqFloat(String key) {
        Float value = getFloat(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的浮点型数据:" + key).shift(1);
    }

    public double reqDouble(String key) {
        Double value = getDouble(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的双精度浮点型数据:" + key).shift(1);
    }

    public String reqString(String key) {
        String value = getString(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的字符串数据:" + key).shift(1);
    }

    public List<Object> reqList(String key) {
        List<Object> value = getList(key);
        if (value != null) {
            return value;
        }
        // Reached when the key is absent, holds neither a Collection nor a String, or holds text
        // that failed to parse.
        throw new RpaRuntimeException("缺失必须的列表数据:" + key).shift(1);
    }

    public ListParam reqListParam(String key) {
        ListParam value = getListParam(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的列表数据:" + key).shift(1);
    }

    public Map<String, Object> reqMap(String key) {
        Map<String, Object> value = getMap(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的对象数据:" + key).shift(1);
    }

    public MapParam reqMapParam(String key) {
        MapParam value = getMapParam(key);
        if (value != null) {
            return value;
        }
        // getMapParam returns null only when getMap does, so the same absent, null or unparseable
        // cases throw here.
        throw new RpaRuntimeException("缺失必须的对象数据:" + key).shift(1);
    }


    @Override
    public String toString() {
        // The whole backing map is serialised through Json, so the text includes every put made so
        // far.
        return Json.of(this.parms).toString();
    }
}
