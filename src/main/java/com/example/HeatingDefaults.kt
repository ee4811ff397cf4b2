package com.example

import java.io.Serializable

/**
 * The actor and sensor test of the boiler: whether it runs.
 */
class HeatingDefaults : Serializable {
    var active: Boolean = false
}
