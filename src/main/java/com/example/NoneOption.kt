/*
 * Stands for the absent case of OptionalValue, with both accessors returning null.
 */
package com.example

object NoneOption : OptionalValue<Nothing>() {
    override val value: Nothing? get() = null
    override val orNull: Nothing? get() = null
    override fun toString() = "None"
}
