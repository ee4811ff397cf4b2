package com.example

import java.io.Serializable

/**
 * Device values that can be configured in demo mode.
 */
data class ConfigurableDemoModel2(val deviceType: DeviceType2? = null,
                                 val softwareVersion: String? = null,
                                 val gasAirRatioSystemWithMassFlowSensor: Boolean? = null,
                                 val domesticHotWaterActivationControl: ScaldProtection2? = null) : Serializable
