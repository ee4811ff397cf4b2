package com.example;

import java.util.LinkedList;
import java.util.List;

public class KeyValueFormatter {
    @SafeVarargs
    public static String join(NamedValue<String, Object>... values) {
        LinkedList linkedList = new LinkedList();
        for (NamedValue<String, Object> value : values) {
            // Pairs with a null key or a null value are left out.
            if (value.getKey() != null && value.getValue() != null) {
                linkedList.add(value.getKey() + "='" + value.getValue() + "'");
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String str : (List<String>) linkedList) {
            // The separator goes only between items, e.g. a=1, b=2 gives a='1', b='2'.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(str);
        }
        return sb.toString();
    }
}
