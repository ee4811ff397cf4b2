/*
 * The noise reduction feature as a struct of delegated fields: an active flag, the mode as an
 * 8-bit enum, and unsigned 8-bit levels.
 */
package com.example

/**
 * The noise reduction mode and its levels.
 */
@Feature(FeatureId.NOISE_REDUCTION_SETTINGS)
class NoiseReductionSettingsVdd : BaseStruct() {
    var active: Boolean by Bool()
    var mode: LevelConfig.LevelMode by Enum8(LevelConfig.LevelMode.values())
    var levelOne: Short by Unsigned8()
    var levelTwo: Short by Unsigned8()
    var levelThree: Short by Unsigned8()
    var levelEnabled: Short by Unsigned8()
}
