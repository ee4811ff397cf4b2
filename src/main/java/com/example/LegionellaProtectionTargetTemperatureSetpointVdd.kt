package com.example

/**
 * The target temperature of the legionella protection run.
 */
@Feature(FeatureId.LEGIONELLA_PROTECTION_TARGET_TEMPERATURE_SETPOINT)
class LegionellaProtectionTargetTemperatureSetpointVdd : BaseStruct() {
    var temperature: Short by Unsigned8()
}
