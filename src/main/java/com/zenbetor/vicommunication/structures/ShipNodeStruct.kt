package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * An EEBUS (SHIP) node: its identification and subject key identifier (SKI, 40 hex digits).
 */
class ShipNodeStruct : Struct() {
    var identification by UTF8String(64)
    var subjectKeyIdentification by UTF8String(40)
}
