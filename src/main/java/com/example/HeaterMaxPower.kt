package com.example

import java.io.Serializable

/**
 * Maximum power of the electrical heater in kW.
 */
class HeaterMaxPower(val value: Double) : Serializable
