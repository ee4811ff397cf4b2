/*
 * Holds one exhaust-system type, single or multi system, as an enum property delegated to Enum8
 * over SystemType.values().
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.EXHAUST_PIPE_TYPE)
class ExhaustPipeTypeStruct() : BaseStruct() {
    var type: ExhaustPipeTypeStruct.SystemType by Enum8<ExhaustPipeTypeStruct.SystemType>(SystemType.values())

    enum class SystemType {
        SINGLE_SYSTEM, 
        MULTI_SYSTEM
    }
}
