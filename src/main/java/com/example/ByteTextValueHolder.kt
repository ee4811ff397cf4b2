/*
 * Holds one DOP_1ByteTextTableDevicFunctEMCU value, resolved through OdxDataObject.EnumDelegate
 * from that enum's constants.
 */
package com.example

class ByteTextValueHolder : OdxDataObject() {
    val value: DOP_1ByteTextTableDevicFunctEMCU by OdxDataObject.EnumDelegate(DOP_1ByteTextTableDevicFunctEMCU.values())
}
