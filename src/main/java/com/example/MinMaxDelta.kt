package com.example

import java.io.Serializable

/**
 * Minimum and maximum speed of a heating circuit's pump.
 */
class MinMaxDelta : Serializable {
    var minSpeed: Int = 0
    var maxSpeed: Int = 0
}
