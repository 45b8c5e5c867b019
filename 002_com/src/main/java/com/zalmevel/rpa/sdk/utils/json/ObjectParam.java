/*
 * Wraps one value of any type and converts it on demand to a boolean, a number, a string, a list,
 * a map or a bean. Each plain to-method checks the runtime type of the wrapped value and returns
 * null when it cannot convert. The overloads that take a default put that default in place of
 * null, and the req-methods throw RpaRuntimeException instead. Lists and maps come either from an
 * existing Collection or Map, or from a non-empty string that Json parses. Beans are built by
 * first reaching a map and then handing it to Json. The wrapped value is fixed at construction,
 * and none of these methods modify it.
 */
package com.zalmevel.rpa.sdk.utils.json;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * <p>字段查询工具</p>
 *
 *******************************************************************************/
public class ObjectParam {
    /* ************************* 常量与变量 ************************* */

    private final Object obj;

    /* ************************* 构造与初始化 ************************* */

    public static ObjectParam of(Object obj) {
        return new ObjectParam(obj);
    }

    /**
     * Null is accepted here, and each to-method then returns null.
     */
    public ObjectParam(Object obj) {
        this.obj = obj;
    }

    /* ************************* 读取处理 ************************* */

    public Object toThis() {
        return this.obj;
    }

    /**
     * Only Boolean, Integer and String are recognised. An Integer is true when non-zero, so 0
     * gives false and -3 gives true, while a Long or Double 1 gives null because only Integer is
     * checked.
     */
    public Boolean toBool() {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Integer) {
            return ((int) obj) != 0;
        }
        if (obj instanceof String) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so "yes" or "1"
            // yields false rather than null.
            return Boolean.parseBoolean((String) obj);
        }
        return null;
    }

    public boolean toBool(boolean defaults) {
        Boolean bool = toBool();
        if (bool != null) {
            return bool;
        }
        return defaults;
    }

    public Short toShort() {
        // Any Number is narrowed with shortValue, which wraps out-of-range values: an Integer
        // 70000 becomes 4464 (70000 minus 65536).
        if (obj instanceof Number) {
            return ((Number) obj).shortValue();
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            // The string is trimmed before parsing, so " 12 " gives 12. Text that is not a valid
            // short, such as "abc" or "40000", throws NumberFormatException out of this method
            // instead of returning null.
            return Short.parseShort((obj + "").trim());
        }
        return null;
    }

    public short toShort(short defaults) {
        Short value = toShort();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Integer toInt() {
        // intValue truncates toward zero, so a Double 3.9 gives 3 and -3.9 gives -3.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            // parseInt accepts no decimal point, so the string "3.9" throws NumberFormatException
            // even though the Double 3.9 converts.
            return Integer.parseInt((obj + "").trim());
        }
        return null;
    }

    public int toInt(int defaults) {
        Integer value = toInt();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Long toLong() {
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Long.parseLong((obj + "").trim());
        }
        return null;
    }

    public long toLong(long defaults) {
        Long value = toLong();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Float toFloat() {
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Float.parseFloat((obj + "").trim());
        }
        return null;
    }

    public float toFloat(float defaults) {
        Float value = toFloat();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Double toDouble() {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Double.parseDouble((obj + "").trim());
        }
        return null;
    }

    public double toDouble(double defaults) {
        Double value = toDouble();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    /**
     * A missing value returns null, not the text "null". The default-taking overload and reqString
     * rely on this to detect absence.
     */
    @Override
    public String toString() {
        if (obj == null) {
            return null;
        }
        return obj + "";
    }

    /**
     * Turns a missing value into the empty string, so callers never receive null from this method.
     */
    public String optString() {
        return this.toString("");
    }

    public String toString(String defaults) {
        String value = toString();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public List<Object> toList() {
        // A Collection is copied into a fresh ArrayList, so adding to or removing from the result
        // leaves the wrapped collection untouched. The elements themselves are shared.
        if (obj instanceof Collection) {
            return new ArrayList<>((Collection<Object>) obj);
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            // Any exception thrown while Json parses the string is swallowed and reported as null,
            // so unparseable input and absent input look the same to callers.
            try {
                return Json.of(obj + "").toList(Object.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public ListParam toListParam() {
        List<Object> value = toList();
        if (value == null) return null;
        return ListParam.of(value);
    }

    public List<Object> toList(List<Object> defaults) {
        List<Object> value = toList();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    /**
     * Unlike toListParam(), a missing or unparseable list yields a ListParam wrapping the defaults
     * rather than null.
     */
    public ListParam toListParam(List<Object> defaults) {
        List<Object> value = toList();
        if (value == null) {
            return ListParam.of(defaults);
        }
        return ListParam.of(value);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        // A Map is returned as the same instance, cast without checking key types, so changes made
        // through the result affect the wrapped map. Null also passes this cast and comes back as
        // null.
        if (obj == null || obj instanceof Map) {
            return (Map<String, Object>) obj;
        }
        if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            try {
                return Json.of(obj + "").toMap();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public MapParam toMapParam() {
        Map<String, Object> value = toMap();
        if (value == null) return null;
        return MapParam.of(value);
    }

    public Map<String, Object> toMap(Map<String, Object> defaults) {
        Map<String, Object> value = toMap();
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public MapParam toMapParam(Map<String, Object> defaults) {
        Map<String, Object> value = toMap(defaults);
        if (value == null) {
            return MapParam.of(defaults);
        }
        return MapParam.of(value);
    }

    /**
     * Only map-shaped input becomes a bean. A Map or a string Json can read as a map is converted
     * first and then re-read by Json as the target class; anything else, including a list, returns
     * null.
     */
    public <T> T toBean(Class<T> clazz) {
        Map<String, Object> value = toMap();
        if (value == null) return null;
        return Json.of(value).toEntity(clazz);
    }

    public <T> T toBean(Type type) {
        Map<String, Object> value = toMap();
        if (value == null) return null;
        return Json.of(value).toEntity(type);
    }

    /* ----------------- 严格转换 ----------------- */

    public boolean reqBool() {
        // The message speaks of NULL, but the same exception is thrown when a value is present yet
        // unsupported, such as a Long or the string "maybe" passed to toBool. Strings always parse
        // to true or false, so only non-string, non-Integer, non-Boolean values reach here.
        Boolean value = toBool();
        if (value != null) {
            return value.booleanValue();
        }
        throw new RpaRuntimeException("无法将NULL转换为布尔值数据").shift(1);
    }

    public short reqShort() {
        Short value = toShort();
        if (value != null) {
            return value.shortValue();
        }
        throw new RpaRuntimeException("无法将NULL转换为短整型数据").shift(1);
    }

    public int reqInt() {
        Integer value = toInt();
        if (value != null) {
            return value.intValue();
        }
        throw new RpaRuntimeException("无法将NULL转换为整型数据").shift(1);
    }

    public long reqLong() {
        Long value = toLong();
        if (value != null) {
            return value.longValue();
        }
        throw new RpaRuntimeException("无法将NULL转换为长整型数据").shift(1);
    }

    public float reqFloat() {
        Float value = toFloat();
        if (value != null) {
            return value.floatValue();
        }
        throw new RpaRuntimeException("无法将NULL转换为浮点型数据").shift(1);
    }

    public double reqDouble() {
        Double value = toDouble();
        if (value != null) {
            return value.doubleValue();
        }
        throw new RpaRuntimeException("无法将NULL转换为双精度浮点型数据").shift(1);
    }

    public String reqString() {
        String value = toString();
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("无法将NULL转换为字符串数据").shift(1);
    }

    public List<Object> reqList() {
        List<Object> value = toList();
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("无法将NULL转换为列表数据").shift(1);
    }

    public ListParam reqListParam() {
        // Reaches the throw both for a null value and for a string Json cannot parse, because
        // toListParam maps both cases to null.
        ListParam value = toListParam();
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("无法将NULL转换为列表数据").shift(1);
    }

    public Map<String, Object> reqMap() {
        Map<String, Object> value = toMap();
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("无法将NULL转换为对象数据").shift(1);
    }

    public MapParam reqMapParam() {
        // toMapParam returns null for a wrapped list or number as well as for null, so each of
        // those ends in this exception.
        MapParam value = toMapParam();
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("无法将NULL转换为对象数据").shift(1);
    }
}
