package com.example

import java.io.Serializable

/**
 * The fixed cos phi the battery inverter runs at, and whether it over- or under-excites.
 */
class PowerGridMode : Serializable {
    var cosinPhi: Double = 0.0

    var typeOfExita: ExcitationType = ExcitationType.OVEREXITATION

    override fun toString(): String = "cosinPhi $cosinPhi typeOfExita $typeOfExita"
}
