/*
 * Defines the layout of a ZigBee device configuration record: a MAC list declared with count 8, an
 * 18-element code list, a device type and a request type. Struct's delegates declare the members
 * in that order.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class ZigBeeConfigurationDeviceStruct : Struct() {
    var mac by MemberList0(8, Unsigned8())

    /** 18-byte code of a device. */
    var instaCode by MemberList0(18, Unsigned8())

    var zigBeeDeviceType by Enum8(ZigBeeDeviceType.values())

    var requestType by Enum8(ZigBeeRequestType.values())

    /**
     * Enum8 receives values() in declaration order, so reordering or inserting constants changes
     * which constant each position maps to.
     */
    enum class ZigBeeDeviceType { NOTHING, ROOM_SENSOR, RADIATOR_ACTUATOR, FLOOR_HEATING_CIRCUIT_DISTRIBUTOR_BOX, FLOOR_ACTUATOR_NORMALY_CLOSED, FLOOR_ACTUATOR_NORMALY_OPEN, ROOM_CONTROLLER, RANGE_EXTENDER }

    enum class ZigBeeRequestType { NOTHING, ADD, REMOVE }
}
