/*
 * Wraps a single bus-type value in a Struct, coded by Enum8 over the BusType constants;
 * BusIdentificationStruct nests it through Inner.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class BusTypeStruct: Struct() {

    enum class BusType {
        @Suppress("unused") OWN_BUS,
        @Suppress("unused") PLUS_BUS,
        @Suppress("unused") CAN_INTERNAL,
        @Suppress("unused") CAN_EXTERNAL,
        @Suppress("unused") INTERNAL_UART,
        @Suppress("unused") ZIGBEE,
        @Suppress("unused") CAN_RAW,
        @Suppress("unused") UNKNOWN,
        @Suppress("unused") MODBUS,
        @Suppress("unused") EEBUS
    }

    /**
     * values() lists constants in declaration order, so OWN_BUS is ordinal 0 and EEBUS ordinal 9.
     */
    private val typeDelegate = Enum8(BusType.values())
    var type: BusType by typeDelegate
}
