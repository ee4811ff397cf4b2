/*
 * Declares a feature struct with two delegated fields: cosinPhi through Unsigned16Divid100, and
 * typeOfExita through an Enum8 over Type.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.BATTERY_REACTIVE_POWER_FIX_COSINUS_PHI)
class BatteryReactivePowerFixCosinusPhiVdd : BaseStruct() {

    var cosinPhi by Unsigned16Divid100()

    enum class Type {
        OVEREXITATION,

        UNDEREXITATION
    }

    var typeOfExita by Enum8(Type.values())

}
