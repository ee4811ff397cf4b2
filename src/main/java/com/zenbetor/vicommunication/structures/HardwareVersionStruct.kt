/*
 * Read-only four-part hardware and software version record.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class HardwareVersionStruct : Struct() {
    val family by Signed16()
    val versionSoftware by Signed16()
    val revisionSoftware by Signed16()
    val buildSoftware by Signed16()

    override fun toString(): String = "$family.$versionSoftware.$revisionSoftware.$buildSoftware"
}
