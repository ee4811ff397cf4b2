package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class RoomControlAlgorithmTypeStruct : Struct() {
    /***
     * Algorithmen Typ
     */

    enum class AlgorithmType {
        /**
         * Ordinal order must match the hex codes in these comments, OFF = 0x00 through
         * VERY_FAST_HEATUP_SPEED = 0x06. Keep the constant order.
         */
        OFF,  // Raumregulation deaktiviert = 0x00

        VERY_SLOW_HEATUP_SPEED,  // sehr geringe Aufheizgeschwindigkeit = 0x01

        SLOW_HEATUP_SPEED,  // geringe Aufheizgeschwindigkeit = 0x02

        MODERATE_HEATUP_SPEED,  // mittlere Aufheizgeschwindigkeit = 0x03

        NORMAL_HEATUP_SPEED,  // normale Aufheizgeschwindigkeit = 0x04

        FAST_HEATUP_SPEED,  // hohe Aufheizgeschwindigkeit = 0x05

        VERY_FAST_HEATUP_SPEED // sehr hohe Aufheizgeschwindigkeit = 0x06

    }

    /***
     * Algorithmus-Parameter als Bitmenge (8 Bit)
     */

    enum class Param {
        /**
         * Each flag's bit is 1 shl its ordinal, e.g. HYDRA_BALANCE_ENABLED has ordinal 1, giving
         * 0x02.
         */
        THERMOSTAT_REGULATION_ENABLED,  // Thermostatregulation aktiviert = 0x01

        HYDRA_BALANCE_ENABLED,  // Hydraulischer Abgleich aktiviert = 0x02

        RESERVED_3,  // reserviert (Bit 3) = 0x04

        RESERVED_4,  // reserviert (Bit 4) = 0x08

        RESERVED_5,  // reserviert (Bit 5) = 0x10

        RESERVED_6,  // reserviert (Bit 6) = 0x20

        RESERVED_7,  // reserviert (Bit 7) = 0x40

        RESERVED_8 // reserviert (Bit 8) = 0x80

    }

    /**
     * Enum8 is given values() in declared order.
     */
    var type by Enum8(AlgorithmType.values())

    /**
     * Width 8 matches the eight Param constants, one bit each.
     */
    var params by BitEnumSet(Param.values(), Param::class.java, 8)
}
