package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 * The reactive power mode with the values of each mode (fixed reactive power, fixed cos phi, the
 * four voltage/reactive power points of the Q(U) curve, the three power ratio/cos phi points of the
 * cos phi(P) curve) and the optional parameters, each group shown when its flag is set.
 */
class ReactivePowerSettings(
    var mode: ReactivePowerMode = ReactivePowerMode.DISABLE,
    var fix: FixValue = FixValue(),
    var fixCosPhi: FixCosPhi = FixCosPhi(),
    var positions: Positions = Positions(),
    var cosPhiSettings: CosPhiSettings = CosPhiSettings(),
    var parameters: List<PowerGridSetting>? = null,
    var timeFactor: Boolean = false,
    var voltageThreshold: Boolean = false,
    var activation: Boolean = false,
    var powerThreshold: Boolean = false,
    var cosPhiLimit: Boolean = false,
) : Serializable {

    fun hasTimeFactor() = timeFactor
    fun hasVoltageThreshold() = voltageThreshold
    fun hasActivation() = activation
    fun hasPowerThreshold() = powerThreshold
    fun hasCosPhiLimit() = cosPhiLimit

    class FixValue(var value: Double = 0.0) : Serializable

    class FixCosPhi(
        var value: Double = 1.0,
        var excitation: ExcitationType = ExcitationType.OVEREXITATION,
    ) : Serializable

    class Positions(
        var voltage1: Double = 0.0,
        var voltage2: Double = 0.0,
        var voltage3: Double = 0.0,
        var voltage4: Double = 0.0,
        var reactivePower1: Double = 0.0,
        var reactivePower2: Double = 0.0,
        var reactivePower3: Double = 0.0,
        var reactivePower4: Double = 0.0,
        var cosPhi: Double = 1.0,
    ) : Serializable

    class CosPhiSettings(
        var powerRatio1: Double = 0.0,
        var powerRatio2: Double = 0.0,
        var powerRatio3: Double = 0.0,
        var cosPhi1: Double = 1.0,
        var cosPhi2: Double = 1.0,
        var cosPhi3: Double = 1.0,
        var excitation1: ExcitationType = ExcitationType.OVEREXITATION,
        var excitation2: ExcitationType = ExcitationType.OVEREXITATION,
        var excitation3: ExcitationType = ExcitationType.OVEREXITATION,
    ) : Serializable
}
