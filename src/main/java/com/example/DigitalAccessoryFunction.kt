package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class DigitalAccessoryFunction(
    var index: Int = 0,
    var type: Emea1Input? = null,
) : Serializable
