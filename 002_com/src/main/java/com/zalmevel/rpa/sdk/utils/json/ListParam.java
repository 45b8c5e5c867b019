/*
 * Wraps a List<Object> of loosely typed values and reads its elements by index, converting each
 * one to the type asked for. Each typed getter returns null when it cannot convert the element.
 * Its overload with a default puts that default in place of null, and the req variant throws
 * RpaRuntimeException. A nested list or map is returned as stored or parsed from JSON text, so it
 * can be wrapped again as ListParam or MapParam. The list is kept by reference, so reads see later
 * changes made through any other holder of it.
 */
package com.zalmevel.rpa.sdk.utils.json;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListParam implements Iterable<ObjectParam> {

    /**
     * 将List转换成为ListParam
     *
     * @param parms
     * @return
     */
    public static ListParam of(List<Object> parms) {
        // The reference passes straight to the constructor, so a null list also yields an empty
        // ListParam.
        return new ListParam(parms);
    }

    /**
     * Never null after construction, since a null argument becomes a new empty ArrayList. The list
     * is not copied, so writes through the caller's list show here.
     */
    private final List<Object> parms;

    public ListParam(List<Object> parms) {
        this.parms = parms == null ? new ArrayList<>() : parms;
    }

    /**
     * 是否存在对应条目
     *
     * @param index
     * @return
     */
    public boolean has(int index) {
        // Every getter calls parms.get directly, so an index outside 0..size-1 throws
        // IndexOutOfBoundsException, even in the overloads with defaults. Check has first when the
        // index may be out of range.
        return index >= 0
                && index < this.parms.size();
    }

    public int size() {
        return this.parms.size();
    }

    public Object get(int key) {
        // Returns the element with no conversion; a stored null comes back as null.
        return parms.get(key);
    }

    public Boolean getBool(int key) {
        Object obj = parms.get(key);
        if (obj == null) {
            return null;
        }
        // Only Boolean, Integer and String convert. Other types give null, so Integer 1 reads as
        // true while Long 1 reads as null.
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        } else if (obj instanceof Integer) {
            return ((Integer) obj) != 0;
        } else if (obj instanceof String) {
            // parseBoolean is true only for "true" in any case, so "yes" or "1" gives false rather
            // than null, and the default overload does not step in.
            return Boolean.parseBoolean((String) obj);
        }
        return null;
    }

    public boolean getBool(int key, boolean defaults) {
        // The default applies only when the element is null or of an unconvertible type.
        Boolean bool = getBool(key);
        if (bool != null) {
            return bool;
        }
        return defaults;
    }

    public Short getShort(int key) {
        Object obj = parms.get(key);
        // Any Number is narrowed by shortValue, which wraps values out of range: Integer 70000
        // gives 4464 (70000 - 65536). Strings are trimmed and parsed, so " 12 " gives 12, while
        // text that is not a short throws NumberFormatException instead of returning null.
        if (obj instanceof Number) {
            return ((Number) obj).shortValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Short.parseShort((obj + "").trim());
        }
        return null;
    }

    public short getShort(int key, short defaults) {
        Short value = getShort(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Integer getInt(int key) {
        Object obj = parms.get(key);
        // intValue truncates fractions, so Double 3.9 gives 3. The string "3.9" fails
        // Integer.parseInt and throws NumberFormatException.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Integer.parseInt((obj + "").trim());
        }
        return null;
    }

    public int getInt(int key, int defaults) {
        Integer value = getInt(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }


    public Long getLong(int key) {
        Object obj = parms.get(key);
        // Same rules as getInt, widened to long; a string beyond the long range throws
        // NumberFormatException.
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Long.parseLong((obj + "").trim());
        }
        return null;
    }

    public long getLong(int key, long defaults) {
        Long value = getLong(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Float getFloat(int key) {
        Object obj = parms.get(key);
        if (obj instanceof Number) {
            // floatValue can lose precision for large long or double values; text is trimmed
            // before Float.parseFloat.
            return ((Number) obj).floatValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Float.parseFloat((obj + "").trim());
        }
        return null;
    }

    public float getFloat(int key, float defaults) {
        Float value = getFloat(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public Double getDouble(int key) {
        Object obj = parms.get(key);
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            return Double.parseDouble((obj + "").trim());
        }
        return null;
    }

    public double getDouble(int key, double defaults) {
        Double value = getDouble(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }


    public String getString(int key) {
        Object obj = parms.get(key);
        if (obj == null) {
            return null;
        }
        // Any non-null element becomes its toString text through concatenation, so Integer 5 gives
        // "5" and a nested list gives the list's own toString form.
        return obj + "";
    }


    public String optString(int key) {
        // Gives "" for a null element, but an index out of range still throws.
        return getString(key, "");
    }

    public String getString(int key, String defaults) {
        String value = getString(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public List<Object> getList(int key) {
        Object obj = parms.get(key);
        // A List element, or a null one, comes back as the same instance through an unchecked
        // cast, so edits to the result change the data held here.
        if (obj instanceof List || obj == null) {
            return (List<Object>) obj;
        } else if (obj instanceof String && StringUtil.isNotEmpty(obj + "")) {
            try {
                return Json.of(obj + "").toList(Object.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public ListParam getListParam(int key) {
        List<Object> value = getList(key);
        if (value == null) {
            return null;
        }
        return ListParam.of(value);
    }

    public List<Object> getList(int key, List<Object> defaults) {
        List<Object> value = getList(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public ListParam getListParam(int key, List<Object> defaults) {
        List<Object> value = getList(key);
        if (value == null) {
            // A null defaults list gives an empty ListParam, so this overload never returns null.
            return ListParam.of(defaults);
        }
        return ListParam.of(value);
    }

    public Map<String, Object> getMap(int key) {
        Object obj = parms.get(key);
        if (obj instanceof Map || obj == null) {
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

    public MapParam getMapParam(int key) {
        Map<String, Object> value = getMap(key);
        if (value == null) {
            return null;
        }
        return MapParam.of(value);
    }

    public Map<String, Object> getMap(int key, Map<String, Object> defaults) {
        Map<String, Object> value = getMap(key);
        if (value == null) {
            return defaults;
        }
        return value;
    }

    public MapParam getMapParam(int key, Map<String, Object> defaults) {
        // getMap(key, defaults) has already put defaults in place of null. This branch is reached
        // only when defaults is itself null, and MapParam.of then builds an empty map, so the
        // result is never null.
        Map<String, Object> value = getMap(key, defaults);
        if (value == null) {
            return MapParam.of(defaults);
        }
        return MapParam.of(value);
    }

    public boolean reqBool(int key) {
        Boolean value = getBool(key);
        if (value != null) {
            return value;
        }
        // A null result, whether the element is missing or of an unconvertible type, throws here,
        // with the index in the message.
        throw new RpaRuntimeException("缺失必须的布尔值请求参数:" + key).shift(1);
    }

    public short reqShort(int key) {
        Short value = getShort(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的短整型请求参数:" + key).shift(1);
    }

    public int reqInt(int key) {
        Integer value = getInt(key);
        if (value != null) {
            return value;
        }
        // Bad numeric text throws NumberFormatException from getInt before this point, so it
        // surfaces unchanged rather than as RpaRuntimeException.
        throw new RpaRuntimeException("缺失必须的整型请求参数:" + key).shift(1);
    }

    public long reqLong(int key) {
        Long value = getLong(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的长整型请求参数:" + key).shift(1);
    }

    public float reqFloat(int key) {
        Float value = getFloat(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的浮点型请求参数:" + key).shift(1);
    }

    public double reqDouble(int key) {
        Double value = getDouble(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的双精度浮点型请求参数:" + key).shift(1);
    }

    public String reqString(int key) {
        String value = getString(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的字符串请求参数:" + key).shift(1);
    }

    public List<Object> reqList(int key) {
        List<Object> value = getList(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的列表请求参数:" + key).shift(1);
    }

    public ListParam reqListParam(int key) {
        ListParam value = getListParam(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的列表请求参数:" + key).shift(1);
    }

    public Map<String, Object> reqMap(int key) {
        Map<String, Object> value = getMap(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的对象请求参数:" + key).shift(1);
    }

    public MapParam reqMapParam(int key) {
        MapParam value = getMapParam(key);
        if (value != null) {
            return value;
        }
        throw new RpaRuntimeException("缺失必须的对象请求参数:" + key).shift(1);
    }

    @Override
    public String toString() {
        // The whole backing list is serialised through Json, so the text shows its current
        // contents.
        return Json.of(this.parms).toString();
    }

    public <E> List<E> toList(Class<E> clazz) {
        // Json converts the whole list to elements of clazz in one call.
        return Json.of(this.parms).toList(clazz);
    }

    @Override
    public Iterator<ObjectParam> iterator() {
        // Each element is wrapped by ObjectParam.of only when next is called. remove is not
        // overridden, so the default Iterator.remove throws UnsupportedOperationException.
        Iterator<Object> iterator = parms.iterator();
        return new Iterator<ObjectParam>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public ObjectParam next() {
                return ObjectParam.of(iterator.next());
            }
        };
    }
}
