package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * Serial (identification) number of a bus participant: 16 characters.
 */
class VinModuleStruct : Struct() {
    var vin by UTF8String(16)

    override fun toString(): String = vin
}
