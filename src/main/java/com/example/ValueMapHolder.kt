/*
 * Exposes the given map both through AttributeDelegate, via a MapValueProvider, and directly as
 * map.
 */
package com.example

internal class ValueMapHolder<out T : StringValue>(values: Map<String, T>) : AttributeDelegate<T>(MapValueProvider(values)) {

    val map = values
}
