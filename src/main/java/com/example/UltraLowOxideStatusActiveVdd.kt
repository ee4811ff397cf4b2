package com.example

/**
 * Whether the ultra-low NOx operation is switched on.
 */
@Feature(FeatureId.ULTRA_LOW_NITRO_OXIDE_STATUS_ACTIVE)
class UltraLowOxideStatusActiveVdd : BaseStruct() {
    var active: Boolean by Bool()
}
