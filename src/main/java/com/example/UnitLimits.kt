package com.example

/** The limits of the connected unit [index] (a fan coil). */
class UnitLimits {
    var index: Int = 0
    var minimum: Double = 0.0
    var maximum: Double = 0.0
}
