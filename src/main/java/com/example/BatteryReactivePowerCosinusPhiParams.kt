package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * Holds three support points, each with a power ratio, a cos phi and an excitation type from
 * BatteryReactivePowerFixCosinusPhiVdd.Type.
 */
@FunctionId(FeatureId.BATTERY_REACTIVE_POWER_COSINUS_PHI)
class BatteryReactivePowerCosinusPhiParams : BaseStruct() {

    var powerRatioPointOfSuppoOne by Struct.Unsigned16Divid100()
    var cosPhiPointOfSuppoOne by Struct.Unsigned16Divid100()
    var typeOfExcitPointOfSuppoOne by Struct.Enum8(BatteryReactivePowerFixCosinusPhiVdd.Type.values())

    var powerRatioPointOfSuppoTwo by Struct.Unsigned16Divid100()
    var cosPhiPointOfSuppoTwo by Struct.Unsigned16Divid100()
    var typeOfExcitPointOfSuppoTwo by Struct.Enum8(BatteryReactivePowerFixCosinusPhiVdd.Type.values())

    var powerRatioPointOfSuppoThree by Struct.Unsigned16Divid100()
    var cosPhiPointOfSuppoThree by Struct.Unsigned16Divid100()
    var typeOfExcitPointOfSuppoThree by Struct.Enum8(BatteryReactivePowerFixCosinusPhiVdd.Type.values())

}
