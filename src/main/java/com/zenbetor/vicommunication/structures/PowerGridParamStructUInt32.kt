/*
 * Same parameter record as PowerGridParamStructInt32, but its five value fields use Unsigned32
 * delegates.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/*** Stadard struct holding a parameter for powergrids.  */
class PowerGridParamStructUInt32 : Struct() {
    var value by Unsigned32()
    var minim by Unsigned32()
    var maxim by Unsigned32()
    var stepWidth by Unsigned32()
    var defauValue by Unsigned32()
    /**
     * expon stays Signed32, unlike the five fields above it.
     */
    var expon by Signed32()
    var isReado by Bool()
    var isValid by Bool()
}
