package com.cisco.ccm.admin.utilities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache of localized type-table names (key: locale display name followed by the type-table key).
 * With access order set it is least-recently-used: once it holds as many entries as its initial
 * capacity, adding one more drops the entry used longest ago, so the cache cannot grow without
 * bound.
 */
public class TypeTablesCacheHashMap extends LinkedHashMap {

    private final int maxEntries;

    public TypeTablesCacheHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        // The bound is the initial capacity. With 100, putting a 101st entry drops the eldest;
        // with 0, nothing is kept. Without access order, the eldest is the first entry inserted.
        maxEntries = initialCapacity;
    }

    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }
}
