package com.example

import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32

/**
 * The fixed reactive power the inverter draws, as a grid-code parameter (value and its range).
 */
class FixReactivePowerInVdd : BaseStruct() {
    override val address: Int get() = DataPointId.FixReactivePowerIn.value

    var param by Inner(PowerGridParamStructInt32())
}
