package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * The identification (serial) numbers of the device's internal parts, such as its battery packs;
 * each number is read in eight parts.
 */
class IdentificationNumberListInternalVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ZenbetorIdentificationNumberListInternal.value

    var items: List<IdentificationNumberStruct> by StructList8(8) { IdentificationNumberStruct() }

    class IdentificationNumberStruct : Struct() {
        var part1 by UTF8String(2)
        var part2 by UTF8String(2)
        var part3 by UTF8String(2)
        var part4 by UTF8String(2)
        var part5 by UTF8String(2)
        var part6 by UTF8String(2)
        var part7 by UTF8String(2)
        var part8 by UTF8String(2)
    }
}
