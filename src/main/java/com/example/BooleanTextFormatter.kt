/*
 * Turns a Boolean into one of two fixed strings, ignoring the attribute name.
 */
package com.example

class BooleanTextFormatter(
    private val trueValue: String,
    private val falseValue: String
) : StringFormatter<Boolean> {

    override fun format(attributeName: String, boolean: Boolean): String {
        return if (boolean) trueValue else falseValue
    }
}
