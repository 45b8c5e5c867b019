/*
 * A Gson TypeAdapter that writes an enum value by reflectively calling its no-argument
 * serializenum method. It reads one by calling deserializenum(String) with the JSON text. JSON
 * null maps to null in both directions. Reflection failures, including a missing method, become
 * JsonParseException, and the type token given at construction decides which class is searched.
 */
package com.zalmevel.rpa.sdk.utils.json.types;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/*******************************************************************************
 * <p>枚举类型适配器</p>
 * <p>通过枚举的 serializenum / deserializenum 方法读写</p>
 *
 *******************************************************************************/
public class EnumAdapter<T> extends TypeAdapter<T> {

    private final TypeToken<T> type;

    public EnumAdapter(TypeToken<T> type) {
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        try {
            // The cast requires serializenum to return a String; any other return type throws
            // ClassCastException, which this catch does not cover.
            out.value((String) type.getRawType().getMethod("serializenum").invoke(value));
        } catch (ReflectiveOperationException e) {
            throw new JsonParseException("枚举序列化失败: " + value, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // STRING 与 NUMBER 都按文本读出
        String value = in.nextString();
        Object[] constants = type.getRawType().getEnumConstants();
        // A raw type that is not an enum gives null constants, and an enum with no constants
        // offers no receiver. In both cases the value has already been consumed and null is
        // returned.
        if (constants == null || constants.length == 0) {
            return null;
        }
        try {
            // constants[0] is only the receiver of the call; deserializenum gets the text as read,
            // for example "2" for both the JSON string "2" and the number 2.
            return (T) type.getRawType().getMethod("deserializenum", String.class).invoke(constants[0], value);
        } catch (ReflectiveOperationException e) {
            throw new JsonParseException("枚举反序列化失败: " + value, e);
        }
    }
}
