/*
 * Renders an Int as its plain decimal string, the default NumberItem text.
 */
package com.example

object IntToString : (Int) -> String {

    override fun invoke(integer: Int): String {
        return format(integer)
    }

    fun format(integer: Int): String {
        return integer.toString()
    }
}
