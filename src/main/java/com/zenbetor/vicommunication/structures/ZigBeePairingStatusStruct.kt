/*
 * Defines a ZigBee pairing status record: a MAC list declared with count 8 and a status enum.
 * Enum8 receives the constants in declaration order.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class ZigBeePairingStatusStruct : Struct() {
    var mac by MemberList0(8, Unsigned8())
    var statusType by Enum8(ZigBeeStats.values())

    enum class ZigBeeStats { NOT_INITIALIZED, PREPARED, INSTALLED, CONNECTED, DISCONNECTED, CONNECTION_ERROR, DEVICE_TYPE_MISMATCH, ALREADY_PAIRED_DEVICE }
}
