package com.example

object StringValueTransformer : StringFormatter<String> {
    /**
     * Returns value as it is; attributeName is not used.
     */
    override fun format(attributeName: String, value: String): String =
        checkAttribute(attributeName, value)

    fun checkAttribute(attributeName: String, value: String): String =
        value
}
