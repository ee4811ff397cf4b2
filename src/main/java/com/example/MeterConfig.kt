package com.example

import java.io.Serializable

/**
 * Whether the smart grid may raise the electrical heater's maximum demand.
 */
class MeterConfig : Serializable {
    var offOnStatus: ToggleState = ToggleState.OFF
}
