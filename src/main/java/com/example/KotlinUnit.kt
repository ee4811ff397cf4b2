package com.example

/** The type with only one value: the Unit object. */
public object Unit {
    /**
     * Returns the same text as kotlin.Unit, though this is a separate object.
     */
    override fun toString() = "kotlin.Unit"
}
