/*
 * Declares a power-grid parameter record as a Struct whose eight properties are delegates: six
 * Signed32 values and two Bool flags.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/*** Stadard struct holding a parameter for powergrids.   */
class PowerGridParamStructInt32 : Struct() {
    var value by Signed32()
    var minim by Signed32()
    var maxim by Signed32()
    var stepWidth by Signed32()
    var defauValue by Signed32()
    var expon by Signed32()
    var isReado by Bool()
    var isValid by Bool()
}
