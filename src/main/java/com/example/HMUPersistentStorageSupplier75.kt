/*
 * Carries one boiler's persistent storage supplier values as independent mutable fields with no
 * checks, ranges or links between them, and is Serializable so the object can be passed or stored
 * whole.
 */
package com.example

import java.io.Serializable

/**
 * The persistent storage supplier values of boilers from release 75 on.
 */
class HMUPersistentStorageSupplier75 : Serializable {
    /**
     * Nullable fields start as null, so a field never assigned stays distinct from one set to 0 or
     * false.
     */
    var domesHotWaterPowerLimit: Short? = null
    var centrHeatiPowerLimit: Short? = null
    var targeRpmPrimaCircuPump: Short? = null
    var suppoSolar: Boolean? = null
    var domesHotWaterType: Short? = null
    var maximRpmPrimaCircuPumpAOne: Short? = null
    var maximRpmPrimaCircuPumpMOne: Short? = null
    var domesHotWaterTempeRangeMaxim: Short? = null
    var domesHotWaterTempeRangeMinim: Short? = null
    var domesHotWaterPowerAbsolMaxim: Short? = null
    var centrHeatiPowerAbsolMaxim: Short? = null
    var heatEnginPowerDomesHotWater: Short? = null
    var defauRpmPrimaCircuPumpDomesHotWater: Short? = null
    var domesHotWaterTapContrOffDiffe: Short? = null
    var domesHotWaterTapContrOnDiffe: Short? = null
    var domesHotWaterTapPostrTime: Short? = null
    var domesHotWaterTapGain: Short? = null
    var domesHotWaterTapResetTime: Short? = null
    var domesHotWaterTapOffDiffe: Short? = null
    var domesHotWaterTapComfoPumpPreruTime: Short? = null
    var domesHotWaterTapComfoOffDiffe: Short? = null
    var domesHotWaterTankInteg: Short? = null
    var domesHotWaterTapComfoTempeMinim: Short? = null
    var domesHotWaterTapGainMinim: Short? = null
    var domesHotWaterTapResetTimeMinim: Short? = null
    var domesHotWaterTapComfoSensoType: Short? = null
    var cascaExhauSysteSuppo: Boolean? = null
    var domesHotWaterTapSwitcOnThresVolumFlowMinim: Short? = null
    var domesHotWaterTapSwitcOnThresVolumFlowMaxim: Short? = null
    var domesHotWaterTapSwitcOffThresVolumFlow: Short? = null
    var domesHotWaterTankPostrTime: Short? = null
    var electPrimaEnergConsuMaxim: Short? = null
    /**
     * devicType and modulInterPump are non-null and start at 0, so an unset value here reads the
     * same as a stored 0.
     */
    var devicType: Short = 0
    var modulInterPump: Short = 0
    /**
     * These four Boolean? fields return to the nullable pattern, where null, true and false are
     * three distinct states.
     */
    var waterPressSensoSuppo: Boolean? = null
    var deltaTRoomOnOffSuppo: Boolean? = null
    var deltaTRoomModulSuppo: Boolean? = null
    var defauSolar: Boolean? = null
    /**
     * This field and every field below it are non-null Shorts that start at 0.
     */
    var maxInitiIntegCompoInstaHotWaterHeate: Short = 0
    /**
     * The XOne and XTwo groups each hold a flow, a gain and a reset time field.
     */
    var flowXOne: Short = 0
    var gainXOne: Short = 0
    var resetTimeXOne: Short = 0
    var flowXTwo: Short = 0
    var gainXTwo: Short = 0
    var resetTimeXTwo: Short = 0
    var modulIncreTimeo: Short = 0
    var modulDecreTimeo: Short = 0
}
