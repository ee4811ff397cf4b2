/*
 * Wraps a string-keyed parameter map for subclasses to extend.
 */
package com.example

open class ParameterMap(
    val parameterMap: Map<String, Any>
)
