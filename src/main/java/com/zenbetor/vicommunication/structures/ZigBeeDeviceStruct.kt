/*
 * Defines a ZigBee device record: a MAC list declared with count 8, followed by a device type. Its
 * nested enum is a separate type from the configuration struct's enum.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class ZigBeeDeviceStruct : Struct() {
    var mac by MemberList0(8, Unsigned8())
    var zigBeeDeviceType by Enum8(ZigBeeDeviceType.values())

    enum class ZigBeeDeviceType { NOTHING, ROOM_SENSOR, RADIATOR_ACTUATOR, FLOOR_HEATING_CIRCUIT_DISTRIBUTOR_BOX, FLOOR_ACTUATOR_NORMALY_CLOSED, FLOOR_ACTUATOR_NORMALY_OPEN, ROOM_CONTROLLER, RANGE_EXTENDER }
}
