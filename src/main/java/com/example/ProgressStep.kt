package com.example

import java.io.Serializable

/**
 * A setpoint and its current value.
 */
class ProgressStep : Serializable {
    var current: Int = 0
}
