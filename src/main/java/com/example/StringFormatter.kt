/*
 * Formats text with one typed argument. Each implementation decides how the argument enters the
 * text.
 */
package com.example

interface StringFormatter<T> {
    fun format(text: String, argument: T): String
}
