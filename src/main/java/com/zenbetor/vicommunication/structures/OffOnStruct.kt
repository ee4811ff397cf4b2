/*
 * Single-field status record that Enum8 maps to off, on or out of range.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class OffOnStruct : Struct() {
    var status by Enum8(Status.values())

    enum class Status {
        OFF,
        ON,
        OUT_OF_RANGE
    }
}
