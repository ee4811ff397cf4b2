package com.example

/**
 * What switches hot water on (nothing or the time schedule).
 */
@Feature(FeatureId.DOMESTIC_HOT_WATER_ACTIVATION_CONTROL)
class DomesticHotWaterActivationControlVdd : BaseStruct() {
    var control: ScaldProtection2 by Enum8(ScaldProtection2.values())
}
