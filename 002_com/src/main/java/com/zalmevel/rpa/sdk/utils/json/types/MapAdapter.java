/*
 * A Gson TypeAdapter that writes any Map as a JSON object and reads a JSON object into nested
 * LinkedHashMaps and ArrayLists, keeping field order. Writing turns each key into a string and
 * lets the shared Gson choose an adapter from each value's runtime class. Reading walks the token
 * stream recursively and converts each number by its text. Whole numbers therefore come back as
 * Integer or Long instead of Gson's usual Double.
 */
package com.zalmevel.rpa.sdk.utils.json.types;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * <p>Map类型适配器</p>
 * <p>整数读为 Integer(超出范围为 Long), 带小数点或指数的读为 Double</p>
 *
 *******************************************************************************/
public class MapAdapter<T> extends TypeAdapter<T> {

    private final Gson gson;

    public MapAdapter(Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // Keys go through String.valueOf, so a null key is written as "null", and the keys 1
            // and "1" both become "1".
            out.name(String.valueOf(entry.getKey()));
            Object item = entry.getValue();
            if (item == null) {
                out.nullValue();
            } else {
                ((TypeAdapter<Object>) gson.getAdapter(item.getClass())).write(out, item);
            }
        }
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Only an object or null is accepted at the top level; an array or scalar there is a
        // syntax error, although arrays nest without trouble.
        if (token != JsonToken.BEGIN_OBJECT) {
            throw new JsonSyntaxException("Expected a JSON object but was " + token + " at " + in.getPath());
        }
        return (T) readValue(in);
    }

    /**
     * Each call consumes exactly one complete value, and the recursion goes as deep as the JSON
     * nesting.
     */
    private Object readValue(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), readValue(in));
                }
                in.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(readValue(in));
                }
                in.endArray();
                return list;
            }
            case STRING: return in.nextString();
            // Numbers are taken as text first, so toNumber decides their type from the exact
            // digits.
            case NUMBER: return toNumber(in.nextString());
            case BOOLEAN: return in.nextBoolean();
            case NULL: in.nextNull(); return null;
            default: throw new IllegalStateException();
        }
    }

    private static Number toNumber(String str) {
        // Any ".", "e" or "E" marks a decimal: "1.0" gives Double 1.0 and "1e3" gives Double
        // 1000.0.
        if (str.contains(".") || str.contains("e") || str.contains("E")) {
            return Double.valueOf(str);
        }
        try {
            // Long.parseLong throws past Long's range, for example on "9223372036854775808", which
            // then falls through to Double.
            long l = Long.parseLong(str);
            // The value is narrowed to Integer only when the int cast keeps it. "42" gives Integer
            // 42, while "3000000000" stays a Long because the cast wraps it to a different value.
            return l == (int) l ? (Number) (int) l : (Number) l;
        } catch (NumberFormatException e) {
            // 超出 Long 范围
            return Double.valueOf(str);
        }
    }
}
