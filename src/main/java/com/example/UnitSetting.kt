package com.example

/** The setting of the connected unit [index] (a fan coil): on or off and its value. */
class UnitSetting {
    var index: Int = 0
    var state: ToggleState = ToggleState.OFF
    var value: Int = 0
}
