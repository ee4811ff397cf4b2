/*
 * Holds three support points, each made of a power ratio, a cos phi value and an excitation type
 * taken from BatteryReactivePowerFixCosinusPhiVdd.Type, as properties delegated to BaseStruct
 * field types.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * Ties this struct to the BATTERY_REACTIVE_POWER_COSINUS_PHI feature.
 */
@Feature(FeatureId.BATTERY_REACTIVE_POWER_COSINUS_PHI)
class BatteryReactivePowerCosinusPhiParams : BaseStruct() {

    var powerRatioPointOfSuppoOne by Unsigned16Divid100()
    var cosPhiPointOfSuppoOne by Unsigned16Divid100()
    var typeOfExcitPointOfSuppoOne by Enum8(BatteryReactivePowerFixCosinusPhiVdd.Type.values())

    var powerRatioPointOfSuppoTwo by Unsigned16Divid100()
    var cosPhiPointOfSuppoTwo by Unsigned16Divid100()
    var typeOfExcitPointOfSuppoTwo by Enum8(BatteryReactivePowerFixCosinusPhiVdd.Type.values())

    var powerRatioPointOfSuppoThree by Unsigned16Divid100()
    var cosPhiPointOfSuppoThree by Unsigned16Divid100()
    var typeOfExcitPointOfSuppoThree by Enum8(BatteryReactivePowerFixCosinusPhiVdd.Type.values())

}
