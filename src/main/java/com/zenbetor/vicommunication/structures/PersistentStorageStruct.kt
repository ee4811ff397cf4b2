/*
 * Declares a record of heating and hot-water settings as properties delegated to the Unsigned8 and
 * Enum8 helpers of Struct. All fields but two are Unsigned8, and the other two are yes/no flags
 * typed by NoYes.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * The class is open, so subclasses inherit this whole field list.
 */
open class PersistentStorageStruct : Struct() {
    /**
     * NO is declared first and YES second, giving ordinals 0 and 1; values() passes Enum8 that
     * same order, so reordering the constants changes the array it receives.
     */
    enum class NoYes { NO, YES }

    var domesHotWaterPowerLimit by Unsigned8()
    var centrHeatiPowerLimit by Unsigned8()
    var targeRpmPrimaCircuPump by Unsigned8()
    /**
     * One of the two NoYes flags.
     */
    var suppoSolar by Enum8(NoYes.values())
    var domesHotWaterType by Unsigned8()
    var maximRpmPrimaCircuPumpAOne by Unsigned8()
    var maximRpmPrimaCircuPumpMOne by Unsigned8()
    var domesHotWaterTempeRangeMaxim by Unsigned8()
    var domesHotWaterTempeRangeMinim by Unsigned8()
    var domesHotWaterPowerAbsolMaxim by Unsigned8()
    var centrHeatiPowerAbsolMaxim by Unsigned8()
    var heatEnginPowerDomesHotWater by Unsigned8()
    var defauRpmPrimaCircuPumpDomesHotWater by Unsigned8()
    var domesHotWaterTapContrOffDiffe by Unsigned8()
    var domesHotWaterTapContrOnDiffe by Unsigned8()
    var domesHotWaterTapPostrTime by Unsigned8()
    var domesHotWaterTapGain by Unsigned8()
    var domesHotWaterTapResetTime by Unsigned8()
    var domesHotWaterTapOffDiffe by Unsigned8()
    var domesHotWaterTapComfoPumpPreruTime by Unsigned8()
    var domesHotWaterTapComfoOffDiffe by Unsigned8()
    var domesHotWaterTankInteg by Unsigned8()
    var domesHotWaterTapComfoTempeMinim by Unsigned8()
    var domesHotWaterTapGainMinim by Unsigned8()
    var domesHotWaterTapResetTimeMinim by Unsigned8()
    var domesHotWaterTapComfoSensoType by Unsigned8()
    /**
     * The second NoYes flag, built from the same values() array as suppoSolar.
     */
    var cascaExhauSysteSuppo by Enum8(NoYes.values())
    var domesHotWaterTapSwitcOnThresVolumFlowMinim by Unsigned8()
    var domesHotWaterTapSwitcOnThresVolumFlowMaxim by Unsigned8()
    var domesHotWaterTapSwitcOffThresVolumFlow by Unsigned8()
    var domesHotWaterTankPostrTime by Unsigned8()
    /**
     * Last property declared; the list ends here.
     */
    var electPrimaEnergConsuMaxim by Unsigned8()
}
