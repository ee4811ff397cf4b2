package com.example

/**
 * Whether the hot water comfort mode is switched on.
 */
@Feature(FeatureId.DOMESTIC_HOT_WATER_COMFORT_MODE_ACTIVATION)
class DomesticHotWaterComfortModeActivationVdd : BaseStruct() {
    var active: Boolean by Bool()
}
