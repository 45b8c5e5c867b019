/*
 * Gson adapter that serialises an object by delegating to Gson's own adapter for its runtime
 * class. If no adapter comes back, a reflective fallback writes each public getter as a JSON
 * property. writeVar sends getter results back through itself, so nested values take the same
 * route. The per-class method arrays are cached in a concurrent map that readVar also uses. read
 * returns null without touching the reader, and readVar consumes one value and returns null.
 */
package com.zalmevel.rpa.sdk.utils.json.types;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalmevel.rpa.sdk.utils.restful.Try;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/*******************************************************************************
 * <p>对象类型适配器</p>
 *
 *******************************************************************************/
@SuppressWarnings("unchecked")
public class EntityAdapter<T> extends TypeAdapter<T> {

    /* ************************* 常量与变量 ************************* */

    private final Gson gson;
    private final TypeToken<T> type;

    /**
     * Cache of getMethods() results per class, so reflection runs once per class. computeIfAbsent
     * on the ConcurrentHashMap lets concurrent writers share one entry.
     */
    private final Map<Class<?>, Method[]> reflect = new ConcurrentHashMap<>();

    /* ************************* 构造与初始化 ************************* */

    public EntityAdapter(Gson gson, TypeToken<T> type) {
        this.gson = gson;
        this.type = type;
    }

    /* ************************* 读取处理 ************************* */

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        writeVar(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return null;
    }

    /* ************************* 显示处理 ************************* */

    public void writeVar(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Uses the value's runtime class rather than T, so a subtype or a nested getter result
        // gets the adapter that matches what it actually is.
        TypeAdapter<Object> subTypeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        if (subTypeAdapter == null) {
            out.beginObject();
            final Method[] methods = reflect.computeIfAbsent(value.getClass(), k -> value.getClass().getMethods());
            // A class with no public methods still produces an empty object, {}.
            if (methods.length <= 0) { out.endObject(); }
            else {
                for (Method m : methods) {
                    // Only names starting with "get" are read. Because getMethods includes
                    // inherited public methods, superclass getters count too, while "is"-prefixed
                    // boolean accessors are not emitted.
                    if (!m.getName().startsWith("get")) { continue; }
                    // The property is written only when Try.ignore returns a present Optional; an
                    // absent result leaves neither a name nor a value in the output.
                    Optional<Object> val = Try.ignore(() -> m.invoke(value));
                    if (val.isPresent()) {
                        // The property name drops the "get" prefix and lower-cases the next
                        // letter, so getUserId becomes userId and getURL becomes uRL.
                        String name = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
                        out.name(name);
                        // Sends each getter result back through the Gson-adapter check, and writes
                        // a null result as JSON null.
                        writeVar(out, val.get());
                    }
                }
                out.endObject();
            }
        } else {
            subTypeAdapter.write(out, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V readVar(JsonReader in, Class<T> clazz) throws IOException {
        final JsonToken token = in.peek();
        // @formatter:off
        switch (token) {
            case BEGIN_OBJECT: {
                in.beginObject();
                // The cache is keyed by the class argument here, in the same map that writeVar
                // fills by runtime class.
                final Method[] methods = reflect.computeIfAbsent(clazz, k -> clazz.getMethods());
                if (methods.length <= 0) {
                    // When the class has no public methods, the remaining members are skipped up
                    // to the closing brace; END_OBJECT itself is left for the caller.
                    while (in.peek() != JsonToken.END_OBJECT) {
                        in.skipValue();
                    }
                }
                return null;
            }
            // Any non-object token, including a whole array, is consumed by skipValue so the
            // reader moves past it.
            default: in.skipValue(); return null;
        }
        // @formatter:on
    }

}
