/*
 * Read-only structure with one Enum8 field saying whether a run request was rejected or accepted.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FUEL_CELL_RUN_REQUEST_RESULT)
class RunRequestResultStruct : BaseStruct() {

    val result by Enum8(RunRequestResult.values())


    enum class RunRequestResult {
        REJECTED, ACCEPTED
    }
}
