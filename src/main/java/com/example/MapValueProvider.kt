/*
 * Formats a value by returning its text, ignoring the attribute name.
 */
package com.example

class MapValueProvider<C: StringValue>(private val valuesMap: Map<String, C>) : StringFormatter<C> {
    override fun format(attributeName: String, value: C): String {
        return value.text()
    }
}
