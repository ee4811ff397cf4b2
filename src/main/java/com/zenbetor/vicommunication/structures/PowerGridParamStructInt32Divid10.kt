/*
 * Same parameter record as PowerGridParamStructInt32, but its five value fields use
 * Signed32Divid10 delegates.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/*** Stadard struct holding a parameter for powergrids  */
class PowerGridParamStructInt32Divid10 : Struct() {
    var value by Signed32Divid10()
    var minim by Signed32Divid10()
    var maxim by Signed32Divid10()
    var stepWidth by Signed32Divid10()
    var defauValue by Signed32Divid10()
    /**
     * Only expon keeps the plain Signed32 delegate.
     */
    var expon by Signed32()
    var isReado by Bool()
    var isValid by Bool()
}
