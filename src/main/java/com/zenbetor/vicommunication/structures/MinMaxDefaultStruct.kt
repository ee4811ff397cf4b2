/*
 * Minimum, maximum and default for one setting, each held as Unsigned8.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class MinMaxDefaultStruct : Struct() {
    var minimLimit by Unsigned8()
    var maximLimit by Unsigned8()
    var defauValue by Unsigned8()
}
