/*
 * Enum of the strings "true", "false" and "auto", each given back through StringValue.
 */
package com.example

internal enum class HtmlBoolean(private val realValue: String) : StringValue {
    htmlTrue("true"),
    htmlFalse("false"),
    auto("auto");

    override fun getRealValue(): String {
        return this.realValue
    }
}
