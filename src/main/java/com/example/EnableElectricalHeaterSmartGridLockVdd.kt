package com.example

/**
 * Whether a smart grid lock also locks the electrical heater.
 */
@Feature(FeatureId.ENABLE_ELECTRICAL_HEATER_SMART_GRID_LOCK)
class EnableElectricalHeaterSmartGridLockVdd : BaseStruct() {
    var enabled: Boolean by Bool()
}
