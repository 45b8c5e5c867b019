/*
 * Gson adapter for long and Long that keeps large values exact for JSON readers that store numbers
 * as doubles. On write, values inside the range are emitted as JSON numbers and values beyond it
 * as quoted strings. On read, both number and string tokens are accepted, so those quoted values
 * parse back. The TypeToken sets the fallback: 0 for the primitive long and null for the wrapper
 * Long.
 */
package com.zalmevel.rpa.sdk.utils.json.types;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/*******************************************************************************
 * <p>长整型数据适配器</p>
 * <p>超出 ±9007199254740992 的数值以字符串形式输出, 防止精度丢失</p>
 *
 *******************************************************************************/
public class LongAdapter<T> extends TypeAdapter<T> {

    /* ************************* 常量与变量 ************************* */

    private final TypeToken<T> type;

    /* ************************* 构造与初始化 ************************* */

    public LongAdapter(TypeToken<T> type) {
        this.type = type;
    }

    /* ************************* 读取处理 ************************* */

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (type.getRawType() != long.class && value == null) {
            out.nullValue();
        } else {
            Long l = (Long) value;
            // 9007199254740992 is 2^53, the largest magnitude a double holds without gaps. So
            // 9007199254740993L is written as "9007199254740993", while 9007199254740992L stays a
            // number.
            if (l <= 9007199254740992L && l >= -9007199254740992L) {
                out.value(l);
            } else {
                out.value(l + "");
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        final Long def = type.getRawType() == long.class ? 0L : null;
        // @formatter:off
        switch (token) {
            case STRING:
            // nextString returns the token text for both strings and numbers, so "42" and 42 both
            // give 42L. "12.5" or "abc" fail Long.valueOf and return the default, with the token
            // already consumed.
            case NUMBER: { try { return (T) Long.valueOf(in.nextString()); } catch (Exception e) { return (T) def; } }
            // Any other token, such as a boolean or a whole object, is skipped and replaced by the
            // default.
            default: in.skipValue(); return (T) def;
        }
        // @formatter:on
    }

}
