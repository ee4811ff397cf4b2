package com.example

object StringValueTransformer : StringFormatter {
    /**
     * value must be a String, otherwise the cast throws ClassCastException.
     */
    override fun transform(attributeName: String, value: Any): String =
        checkAttribute(attributeName, value as String)

    fun checkAttribute(attributeName: String, value: String): String =
        value
}
