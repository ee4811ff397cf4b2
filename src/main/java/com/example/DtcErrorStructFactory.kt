/*
 * Function object that returns a new DtcErrorStruct on every invoke; DtcErrorList passes it to
 * StructList16.
 */
package com.example

import com.zenbetor.vicommunication.structures.DtcErrorStruct

internal object DtcErrorStructFactory : () -> DtcErrorStruct {
    override fun invoke(): DtcErrorStruct {
        return DtcErrorStruct()
    }
}
