package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class DigitalAccessoryFunction(
    var index: Int = 0,
    var type: Emea1Input? = null,
) : Serializable {

    /** The input's function; an input without one has NOTHING. */
    val function: Emea1Input
        get() = type ?: Emea1Input.NOTHING

    /** Inputs are listed in the order of their index. */
    fun sortKey(): Int = index
}
