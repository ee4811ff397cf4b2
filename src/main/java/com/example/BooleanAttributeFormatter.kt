/*
 * Formats a Boolean attribute through attributeOrEmpty; format casts its value to Boolean and
 * throws ClassCastException otherwise.
 */
package com.example

object BooleanAttributeFormatter : TextFormatter {
    fun formatBoolean(attributeName: String, attributeValue: Boolean) =
        attributeValue.attributeOrEmpty(attributeName)

    override fun format(attributeName: String, attributeValue: Any): String =
        formatBoolean(attributeName, attributeValue as Boolean)
}
