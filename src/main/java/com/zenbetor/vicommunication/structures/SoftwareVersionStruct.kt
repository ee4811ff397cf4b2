package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * Software version of a bus participant, laid out like HardwareVersionStruct.
 */
class SoftwareVersionStruct : Struct() {
    var major by Signed16()
    var minor by Signed16()
    var patch by Signed16()
    var build by Signed16()

    override fun toString(): String = "$major.$minor.$patch.$build"
}
