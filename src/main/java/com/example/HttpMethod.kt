/*
 * Enum of HTTP methods, where getValue returns the lowercase verb given to each constant.
 */
package com.example

enum class HttpMethod(private val realValue: String) : StringValue {
    get("get"), post("post"), put("put"), delete("delete"), patch("patch");

    override fun getValue(): String = realValue
}
