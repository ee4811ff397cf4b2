/*
 * Serializable holder for thirteen byte flags, each starting at zero, and a mutable set of Feature
 * values that starts empty.
 */
package com.example

import java.io.Serializable
import java.util.EnumSet

class SystemCapabilities : Serializable {

    var flagB: Byte = 0

    var flagC: Byte = 0

    var flagD: Byte = 0

    var flagE: Byte = 0

    var flagF: Byte = 0

    var flagG: Byte = 0

    var flagH: Byte = 0

    var flagI: Byte = 0

    var flagJ: Byte = 0

    var flagK: Byte = 0

    var flagL: Byte = 0

    var flagM: Byte = 0

    var flagN: Byte = 0

    /**
     * EnumSet keeps features in declaration order and rejects null. Because the property is a val,
     * callers change the set's contents, never the set itself.
     */
    val features: MutableSet<Feature> = EnumSet.noneOf(Feature::class.java)

    /**
     * NOTHING is an ordinary constant, so adding it does not clear the set.
     */
    enum class Feature {
        NOTHING,
        WIFI_LOCAL, WIFI_ZENBETOR_CLOUD,
        LAN_LOCAL, LAN_ZENBETOR_CLOUD,
        EEBUS, ZIG_BEE,
        OVER_THE_AIR_UPDATE,
        OVER_THE_AIT_UPDATE_ECU_MANAG,
        SAND_BOX,
        HOME_ENERGY_MONITORING_SYSTEM,
        SMART_ROOM_CONTROL_APARTMENT_ONE,
        SMART_ROOM_CONTROL_APARTMENT_TWO,
        SMART_ROOM_CONTROL_APARTMENT_THREE,
        SMART_ROOM_CONTROL_APARTMENT_FOUR,
        REMOTE_DIAGNOSTIC,
        NARROW_BAND_INTERNET_OF_THING,
        DELTA_TEMPERATURE_ROOM_ON_OFF,
        DELTA_TEMPERATURE_ROOM_MODULATION;
    }
}
