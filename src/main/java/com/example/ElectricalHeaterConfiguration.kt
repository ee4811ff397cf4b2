package com.example

import java.io.Serializable

/**
 * The electric heater section of a report: its settings and the maximum power.
 */
class ElectricalHeaterConfiguration(var params: ElectricHeaterParams, var maxPower: Int?) : Serializable
