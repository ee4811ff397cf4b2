package com.example

/**
 * The product a commissioning is for (as opposed to [DeviceType], a node's type on the bus).
 * The boilers follow the heat generator types that [NodeId.BoilerModel] lists.
 */
enum class DeviceType2 {
    NOTHING,
    VITODENS_300,
    VITOVALOR,
    VITODENS_200,
    VITOLIGNO_300,
    VITOVALOR_STANDALONE,
    VITODENS_100,
    VITODENS_050,
    VITODENS_200_NORTH_AMERICA,
    VITODENS_100_NORTH_AMERICA,
    VITOCROSSAL_200_SINGLE,
    VITOCROSSAL_200_DOUBLE,
    VITOCROSSAL_200_TRIPLE,
    VITOCHARGE,
    VITOCAL_250,
    VIAIR_F_330;

    /** The number the session and the report store the type under (its place in [NodeId.BoilerModel] order). */
    val code: Int
        get() = ordinal

    companion object {
        /** The type stored under [code]; NOTHING for a code no type has. */
        @JvmStatic
        fun fromCode(code: Int): DeviceType2 = values().getOrElse(code) { NOTHING }

        /** Every product the app can commission, in declaration order. */
        @JvmStatic
        fun supportedDevices(): List<DeviceType2> = values().filter { it != NOTHING }
    }
}
