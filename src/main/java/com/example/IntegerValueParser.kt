/*
 * parseIntValue converts what e() returns with toInt(); subclasses may override it.
 */
package com.example

open class IntegerValueParser : ss9<Int, hga>() {
    open fun parseIntValue(): Int? {
        return e().toInt()
    }
}
