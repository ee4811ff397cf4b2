/*
 * Declares a struct holding an unsigned 16-bit identifier, then a private Reserved(10) field.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class DtcErrorStruct : Struct() {
    var identifier: Int by Unsigned16()
    private val reserved by Reserved(10)
}
