/*
 * Lists eight device features, two named and six reserved, and exposes them as an array through a
 * static helper that Java callers can use.
 */
package com.example

enum class DeviceFeature {
    THERMOSTAT_REGULATION_ENABLED,
    HYDRA_BALANCE_ENABLED,
    RESERVED_3,
    RESERVED_4,
    RESERVED_5,
    RESERVED_6,
    RESERVED_7,
    RESERVED_8,
    ;

    companion object {
        /**
         * Builds a new array on each call, in declaration order, so indices match the enum
         * ordinals.
         */
        @JvmStatic
        fun allFeatures(): Array<DeviceFeature> = arrayOf(
            THERMOSTAT_REGULATION_ENABLED,
            HYDRA_BALANCE_ENABLED,
            RESERVED_3,
            RESERVED_4,
            RESERVED_5,
            RESERVED_6,
            RESERVED_7,
            RESERVED_8,
        )
    }
}
