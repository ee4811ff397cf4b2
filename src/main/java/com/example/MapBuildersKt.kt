/*
 * Helpers that build small read-only string maps, skipping null values, and hand a block to a tag
 * node's consumer.
 */
package com.example

import java.util.LinkedHashMap

/**
 * A null value yields the shared EMPTY_MAP instead of a map holding null.
 */
fun singletonOrEmpty(paramK: String, paramV: String?): Map<String, String> = if (paramV != null) singletonMap(paramK, paramV) else EMPTY_MAP

/**
 * A pair with a null key or value is dropped, e.g. mapOfPairs("a", "1", "b", null) gives {a=1}; if
 * no pair survives, the shared EMPTY_MAP is returned and no LinkedHashMap is made. The argument
 * count must be even, since an odd count reads past the end at the last key, and a repeated key
 * keeps its first position but takes the later value.
 */
fun mapOfPairs(vararg pairs: String?): Map<String, String> {
    var builder: LinkedHashMap<String, String>? = null
    // pairs holds keys at even and values at odd positions; entries with a null part are skipped
    for (index in (0..pairs.size - 1) step 2) {
        val key = pairs[index]
        val value = pairs[index + 1]
        if (key != null && value != null) {
            if (builder == null) {
                builder = LinkedHashMap()
            }
            builder.put(key, value)
        }
    }
    return builder ?: EMPTY_MAP
}

val EMPTY_MAP: Map<String, String> = emptyMap()

fun singletonMap(key: String, value: String): Map<String, String> = SingletonStringMap(key, value)

fun applyUnsafeBlock(tagNode: TagNode, block: UnsafeContent.() -> Unit) {
    tagNode.consumer.appendUnsafe(block)
}
