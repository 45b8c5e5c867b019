/*
 * Gson adapter that carries any JSON value wrapped in a java.util.function.Supplier. Reading walks
 * the token stream recursively and wraps every node, so a list or map holds Suppliers of its
 * children rather than bare values. Writing unwraps one Supplier and hands its result to the Gson
 * adapter for that result's runtime class. Integer text becomes an Integer or a Long by size, and
 * text with a dot becomes a Double. A number that fails these parses is kept as its original
 * string.
 */
package com.zalmevel.rpa.sdk.utils.json.types;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/*******************************************************************************
 * <p>任意类型适配器</p>
 *
 *******************************************************************************/
public class SupplierAdapter<T> extends TypeAdapter<T> {

    /* ************************* 常量与变量 ************************* */

    private final Gson gson;

    /* ************************* 构造与初始化 ************************* */

    public SupplierAdapter(Gson gson) {
        this.gson = gson;
    }

    /* ************************* 读取处理 ************************* */

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        Supplier<?> supplier = (Supplier<?>) value;
        // A null supplier and a supplier yielding null both produce JSON null.
        Object o = supplier == null ? null : supplier.get();
        // 空值直接输出 null
        if (o == null) {
            out.nullValue();
            return;
        }
        // The adapter is looked up from the supplied object's runtime class on each call, so the
        // same field can hold a string one time and a map the next.
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(o.getClass());
        typeAdapter.write(out, o);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        // @formatter:off
        switch (token) {
            // 数组
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    // Recursing into read handles nested arrays to any depth, and each element is
                    // itself a Supplier.
                    list.add(read(in));
                }
                in.endArray();
                return (T) (Supplier<Object>) () -> list;
            }
            // 对象
            case BEGIN_OBJECT: {
                // LinkedTreeMap keeps member names in the order they appear in the JSON text. A
                // repeated name keeps its last value, because put overwrites.
                LinkedTreeMap map = new LinkedTreeMap();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return (T) (Supplier<Object>) () -> map;
            }
            // 字符串类型
            case STRING: { final String string = in.nextString(); return (T) (Supplier<Object>) () -> string; }
            // 数字类型
            case NUMBER: {
                // Reading the number as text keeps its exact spelling, which the type choice below
                // inspects.
                final String str = in.nextString();
                // Any failure in the number branch falls to the final catch and keeps the number
                // as its original string. Examples are 1e5, which has no dot and fails both
                // integer parses, and a value beyond long range.
                try {
                    // 处理带小数点的数字类型
                    if (str.contains(".")) { return (T) (Supplier<Object>) () -> Double.valueOf(str); }
                    // 整数
                    else {
                        // "42" parses as both Integer and Long with equal values, so the Integer
                        // is returned. "3000000000" overflows Integer.valueOf and lands in the
                        // catch, which returns it as a Long.
                        try { Integer i = Integer.valueOf(str); Long l = Long.valueOf(str); return i < l ? (T) (Supplier<Object>) () -> l : (T) (Supplier<Object>) () -> i; } catch (Exception e) {
                            // 长整型
                            Long l = Long.valueOf(str);
                            return (T) (Supplier<Object>) () -> l;
                        }
                    }
                } catch (Exception e) {
                    // 解析错误
                    return (T) (Supplier<Object>) () -> str;
                }
            }
            case BOOLEAN: { final boolean bool = in.nextBoolean(); return (T) (Supplier<Object>) () -> bool; }
            // JSON null still becomes a non-null Supplier, whose null result write turns back into
            // JSON null.
            case NULL: { in.nextNull(); return (T) (Supplier<Object>) () -> null; }
            // END_ARRAY, END_OBJECT, NAME and END_DOCUMENT do not start a value, so meeting one
            // here throws IllegalStateException.
            default: throw new IllegalStateException();
        }
        // @formatter:on
    }

}
