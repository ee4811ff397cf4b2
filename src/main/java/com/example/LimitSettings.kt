package com.example

import java.io.Serializable

/**
 * A power limitation and how it is activated.
 */
class LimitSettings(
    var activation: Activation,
    var limitType: LimitType = LimitType.STATIC,
    var limit: Int = 0,
) : Serializable {
    /** A static feed-in limit, or one that follows the meter at the grid connection. */
    enum class LimitType { STATIC, DYNAMIC }


    enum class Activation {
        DEACTIVATED,
        ACTIVATED,
        REMOTE,
        HOME_ENERGY_MANAGEMENT_SYSTEM,
        REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM
    }
}
