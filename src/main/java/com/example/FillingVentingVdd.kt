package com.example

/**
 * The heat pump's filling and venting run: whether filling and venting are on, the run's phase and sub-phase.
 */
@Feature(FeatureId.FILLING_VENTING)
class FillingVentingVdd : BaseStruct() {
    var fillingActive: Boolean by Bool()
    var ventingActive: Boolean by Bool()
    var pending: Boolean by Bool()
    var currentPhase: VentingProgress.VentingPhase by Enum8(VentingProgress.VentingPhase.values())
    var subPhase: VentingProgress.VentingPhase by Enum8(VentingProgress.VentingPhase.values())
}
