/*
 * Holds one mutable value per supplier setting on top of the Defaults base. Each field is only a
 * value holder: nothing here reads, writes or checks it. Readers and writers of this class share
 * it through these public vars.
 */
package com.example

/**
 * The boiler's persistent storage supplier values (power limits, pump speeds, DHW settings); the
 * four room modulation values of the device value travel in top, left, bottom and right.
 */
open class SizeBounds : Defaults() {
    /**
     * This field and every field down to electPrimaEnergConsuMaxim use null for "not set". The
     * same holds for the four Boolean? fields that follow devicType and modulInterPump.
     */
    var domesHotWaterPowerLimit: Int? = null
    var centrHeatiPowerLimit: Int? = null
    var targeRpmPrimaCircuPump: Int? = null
    var suppoSolar: Boolean? = null
    var domesHotWaterType: Int? = null
    var maximRpmPrimaCircuPumpAOne: Int? = null
    var maximRpmPrimaCircuPumpMOne: Int? = null
    /**
     * No range is checked, so a ...Minim and ...Maxim pair is kept exactly as set, even when the
     * minimum is the larger value.
     */
    var domesHotWaterTempeRangeMaxim: Int? = null
    var domesHotWaterTempeRangeMinim: Int? = null
    var domesHotWaterPowerAbsolMaxim: Int? = null
    var centrHeatiPowerAbsolMaxim: Int? = null
    var heatEnginPowerDomesHotWater: Int? = null
    var defauRpmPrimaCircuPumpDomesHotWater: Int? = null
    var domesHotWaterTapContrOffDiffe: Int? = null
    var domesHotWaterTapContrOnDiffe: Int? = null
    var domesHotWaterTapPostrTime: Int? = null
    var domesHotWaterTapGain: Int? = null
    var domesHotWaterTapResetTime: Int? = null
    var domesHotWaterTapOffDiffe: Int? = null
    var domesHotWaterTapComfoPumpPreruTime: Int? = null
    var domesHotWaterTapComfoOffDiffe: Int? = null
    var domesHotWaterTankInteg: Int? = null
    var domesHotWaterTapComfoTempeMinim: Int? = null
    var domesHotWaterTapGainMinim: Int? = null
    var domesHotWaterTapResetTimeMinim: Int? = null
    var domesHotWaterTapComfoSensoType: Int? = null
    var cascaExhauSysteSuppo: Boolean? = null
    var domesHotWaterTapSwitcOnThresVolumFlowMinim: Int? = null
    var domesHotWaterTapSwitcOnThresVolumFlowMaxim: Int? = null
    var domesHotWaterTapSwitcOffThresVolumFlow: Int? = null
    var domesHotWaterTankPostrTime: Int? = null
    var electPrimaEnergConsuMaxim: Int? = null
    /**
     * devicType and modulInterPump are non-null Ints that start at 0, so a value never set looks
     * the same as a value set to 0.
     */
    var devicType: Int = 0
    var modulInterPump: Int = 0
    var waterPressSensoSuppo: Boolean? = null
    var deltaTRoomOnOffSuppo: Boolean? = null
    var deltaTRoomModulSuppo: Boolean? = null
    var defauSolar: Boolean? = null
    var maxInitiIntegCompoInstaHotWaterHeate: Int = 0
    /**
     * Two groups of the same three non-null fields, flow, gain and reset time, first with XOne and
     * then with XTwo. Like maxInitiIntegCompoInstaHotWaterHeate above, each starts at 0 rather
     * than null.
     */
    var flowXOne: Int = 0
    var gainXOne: Int = 0
    var resetTimeXOne: Int = 0
    var flowXTwo: Int = 0
    var gainXTwo: Int = 0
    var resetTimeXTwo: Int = 0
}
