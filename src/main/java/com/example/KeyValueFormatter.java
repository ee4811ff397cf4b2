/*
 * Builds a comma-separated list of key='value' items from pairs, dropping any pair whose key or
 * value is null.
 */
package com.example;

import kotlin.Pair;

import java.util.LinkedList;
import java.util.List;

public class KeyValueFormatter {
    @SafeVarargs
    public static String join(Pair<String, Object>... values) {
        LinkedList linkedList = new LinkedList();
        // Example: ("a",1), (null,2), ("b","x") gives "a='1', b='x'"; no usable pairs gives an
        // empty string.
        for (Pair<String, Object> value : values) {
            if (value.getFirst() != null && value.getSecond() != null) {
                linkedList.add(value.getFirst() + "='" + value.getSecond() + "'");
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String str : (List<String>) linkedList) {
            // A separator goes only between items, never before the first one.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(str);
        }
        return sb.toString();
    }
}
