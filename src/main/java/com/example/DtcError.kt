package com.example

import java.io.Serializable

/**
 * An error (diagnostic trouble code) the device reports; a report section stored as JSON in the
 * report database.
 */
class DtcError : Serializable {
    var errorCode: Int = 0
}
