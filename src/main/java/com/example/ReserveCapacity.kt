package com.example

import java.io.Serializable

/**
 * The battery's maximum recharge power (W).
 */
class ReserveCapacity : Serializable {
    var value: Int = 0

    override fun toString(): String = "value $value"
}
