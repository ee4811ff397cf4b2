package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The electric heater section of a report: its settings and the maximum power. The settings are
 * stored under a name of their own, so that a stored section does not read as the older form
 * ([ElectricHeaterParams], whose functions are stored as "params").
 */
class ElectricalHeaterConfiguration(@SerializedName("e_h_p") var params: ElectricHeaterParams, var maxPower: Int?) : Serializable
