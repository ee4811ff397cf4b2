/*
 * Returns the attribute name when the condition holds, otherwise an empty string.
 */
package com.example

fun attributeOrEmpty(condition: Boolean, attributeName: String) = if (condition) attributeName else ""
