/*
 * Exposes one DOP_1ByteTextTableEebusInter value through BaseEnumValue's delegate over all its
 * constants.
 */
package com.example

class EebusInterModeValue : BaseEnumValue() {
    var value: DOP_1ByteTextTableEebusInter by BaseEnumValue.EnumDelegate(DOP_1ByteTextTableEebusInter.values())
}
