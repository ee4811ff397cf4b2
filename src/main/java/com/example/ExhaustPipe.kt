package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class ExhaustPipe : Serializable {
    /** The pipe's diameter and air intake. */
    var length: ExhaustPipeLength.ExhaustPipeType = ExhaustPipeLength.ExhaustPipeType.NOTHING

    /** Its length in metres. */
    var value: Int = 0
}
