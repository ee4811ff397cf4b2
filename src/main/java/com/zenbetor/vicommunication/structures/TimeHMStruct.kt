package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * A time of day as hours and minutes.
 */
class TimeHMStruct : Struct() {
    var hours by Unsigned8()
    var minutes by Unsigned8()
}
