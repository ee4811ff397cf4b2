/*
 * Enumerates ten bus types, including UNKNOWN, as plain constants with no data.
 */
package com.example

public enum class BusType2 {
    OWN_BUS,
    PLUS_BUS,
    CAN_INTERNAL,
    CAN_EXTERNAL,
    INTERNAL_UART,
    ZIGBEE,
    CAN_RAW,
    UNKNOWN,
    MODBUS,
    EEBUS
}
