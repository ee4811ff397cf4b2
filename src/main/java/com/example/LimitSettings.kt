package com.example

import java.io.Serializable

/**
 * A power limitation and how it is activated.
 */
class LimitSettings(var activation: Activation) : Serializable {
    enum class Activation {
        DEACTIVATED,
        ACTIVATED,
        REMOTE,
        HOME_ENERGY_MANAGEMENT_SYSTEM,
        REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM
    }
}
