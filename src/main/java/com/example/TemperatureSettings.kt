package com.example

/** The room and DHW temperature ranges the heat pump's user may set. */
class TemperatureSettings {
    var minimumRoomTemperature: Int = 0
    var maximumRoomTemperature: Int = 0
    var minimumDhwTemperature: Int = 0
    var maximumDhwTemperature: Int = 0
}
