package com.example

/**
 * The kind of a ZigBee device on the boiler's ZigBee list; the same constants, in the same order,
 * as the device record's (ZigBeeConfigurationDeviceStruct.ZigBeeDeviceType).
 */
enum class ZigBeeDeviceType {
    NOTHING, ROOM_SENSOR, RADIATOR_ACTUATOR, FLOOR_HEATING_CIRCUIT_DISTRIBUTOR_BOX, FLOOR_ACTUATOR_NORMALY_CLOSED,
    FLOOR_ACTUATOR_NORMALY_OPEN, ROOM_CONTROLLER, RANGE_EXTENDER
}
