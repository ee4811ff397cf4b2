package com.example

/**
 * A circuit's room temperature setpoint: its reduced, normal and comfort temperatures are the
 * setpoint's reserve, nominal and current values.
 */
class ExtendedSchedule(id: Int) : BaseSetting(id) {

    var reducedTemperature: Int
        get() = reserve
        set(value) { reserve = value }

    var normalTemperature: Int
        get() = nominal
        set(value) { nominal = value }

    var comfortTemperature: Int
        get() = current
        set(value) { current = value }
}
