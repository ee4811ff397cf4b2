/*
 * Exposes one delegated field, mode, whose value is one of the five reactive power modes for this
 * feature.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.BATTERY_REACTIVE_POWER_MODE)
class BatteryReactivePowerModeVdd : BaseStruct() {

    var mode: Mode by Enum8(Mode.values())

    enum class Mode {
        DISABLE,
        REACTIVEPOWERFIX,
        COSINUSPHIFIX,
        REACTIVEPOWER,
        COSINUSPHI;
    }
}
