/*
 * Wraps a string-to-integer count map, with one shared empty instance and a copy helper that
 * builds a separate ArrayMap holding the same entries.
 */
package com.example;

import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public class CounterMap {

    public static final CounterMap EMPTY = new CounterMap(new ArrayMap<>());
    public final Map<String, Integer> counts;

    public CounterMap(Map<String, Integer> counts) {
        this.counts = counts;
    }

    public static CounterMap empty() {
        // Every call returns the same EMPTY object rather than a new map.
        return EMPTY;
    }

    public static CounterMap copyOf(CounterMap original) {
        Map<String, Integer> copy = new ArrayMap<>();
        Set<String> keys = original.keys();
        for (String key : keys) {
            copy.put(key, original.get(key));
        }
        return new CounterMap(copy);
    }

    public Integer get(String key) {
        return counts.get(key);
    }

    public Set<String> keys() {
        return counts.keySet();
    }
}
