package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class StartEndSettings : Serializable {
    /** Daylight saving time is switched on. */
    var enabled: Boolean = false
}
