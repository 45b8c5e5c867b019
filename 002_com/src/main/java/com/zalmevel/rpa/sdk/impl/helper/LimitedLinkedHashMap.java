package com.zalmevel.rpa.sdk.impl.helper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap that drops its oldest entry once the size exceeds the limit.
 * Not thread-safe.
 */
public class LimitedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int maximumLimit;
    public LimitedLinkedHashMap(int limit) {
        this.maximumLimit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Insertion order applies here, so with limit 2, adding a third key evicts the first one
        // inserted.
        return this.size() > maximumLimit;
    }
}
