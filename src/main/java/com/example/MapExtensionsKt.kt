package com.example

/**
 * Returns the value for the given [key]. Maps of type [yaa] resolve the key themselves;
 * for any other map a [NoSuchElementException] is thrown if the key is missing.
 */
public fun <K, V> Map<K, V>.getOrImplicitDefault(key: K): V {
    @Suppress("UNCHECKED_CAST")
    if (this is yaa<*, *>) return (this as yaa<K, V>).m(key)
    val value = get(key)
    // A key present with a null value returns null; only a missing key throws.
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    @Suppress("UNCHECKED_CAST")
    return value as V
}
