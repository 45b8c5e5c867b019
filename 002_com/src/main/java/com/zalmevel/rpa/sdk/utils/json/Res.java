/*
 * Static shortcuts for building insertion-ordered maps and growable lists. set and auto each start
 * a new Chain with one entry, and further set calls return that same Chain. Entries keep the order
 * they were added in, and a repeated key replaces its value without moving.
 */
package com.zalmevel.rpa.sdk.utils.json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速构建有序Map/List, 例如 Res.set("id", 1).set("name", "a")
 */
public final class Res {

    private Res() {
    }

    public static Chain<String, Object> set(String key, Object value) {
        return new Chain<String, Object>().set(key, value);
    }

    public static <K, V> Chain<K, V> auto(K key, V value) {
        return new Chain<K, V>().set(key, value);
    }

    public static <K, V> Chain<K, V> map() {
        return new Chain<>();
    }

    @SafeVarargs
    public static <T> List<T> push(T... items) {
        // Copies into an ArrayList so the result can grow, unlike the fixed-size view from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * 按插入顺序保存的Map, set返回自身以便链式调用
     */
    public static class Chain<K, V> extends LinkedHashMap<K, V> {

        public Chain<K, V> set(K key, V value) {
            put(key, value);
            return this;
        }

        public String toJson() {
            return Json.of(this).toString();
        }

        @SuppressWarnings("unchecked")
        public <A, B> Map<A, B> immutable() {
            // A read-only view, not a copy: later set calls on the Chain still show through it.
            // The cast only relabels the key and value types.
            return (Map<A, B>) Collections.unmodifiableMap(this);
        }
    }
}
