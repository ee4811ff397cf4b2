package com.example

import java.io.Serializable

/**
 * An error (diagnostic trouble code) the device reports.
 */
class DtcError : Serializable {
    var identifier: Int = 0
}
