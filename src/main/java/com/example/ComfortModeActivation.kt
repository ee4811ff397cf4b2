package com.example

import java.io.Serializable

/**
 * Whether the DHW comfort mode is on.
 */
class ComfortModeActivation : Serializable {
    var state: ToggleState = ToggleState.OFF
}
