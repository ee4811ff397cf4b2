package com.example

import com.google.gson.annotations.SerializedName as io4

/**
 * Both readings start at 0 until set; identifier passes straight to BaseSetting.
 */
class TemperatureValues(identifier: Int) : BaseSetting(identifier) {
    @io4("t")
    var temperature: Int = 0
    @io4("o")
    var outdoorTemperature: Int = 0
}
