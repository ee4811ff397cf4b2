/*
 * Declares the filling/venting feature struct: three boolean flags and two fields whose values
 * come from VentingProgress.VentingPhase, all read through property delegates.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FILLING_VENTING)
class FillingVentingState : BaseStruct() {
    var available by Bool()
    var allowed by Bool()
    var partiallyBlocked by Bool()
    var active by Enum8<VentingProgress.VentingPhase>(VentingProgress.VentingPhase.values())
    var currentStatus by Enum8<VentingProgress.VentingPhase>(VentingProgress.VentingPhase.values())

    enum class FillingVentingStatus {
        STANDBY,
        FILLING,
        VENTING,
        FILLING_VENTING
    }
}
