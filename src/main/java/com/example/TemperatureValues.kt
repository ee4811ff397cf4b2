/*
 * Setting that carries a temperature and an outdoor temperature, both 0 until set, under short
 * JSON keys.
 */
package com.example

import com.google.gson.annotations.SerializedName

class TemperatureValues(identifier: Int) : BaseSetting(identifier) {
    @SerializedName("t")
    var temperature: Int = 0
    @SerializedName("o")
    var outdoorTemperature: Int = 0
}
