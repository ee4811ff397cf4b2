package com.example

import com.zenbetor.vicommunication.structures.BusTypeStruct

/**
 * The energy meter configured at the point of common coupling: its bus address and bus.
 */
class PointOfCommonCouplingConfiguredEnergyMeterVdd : BaseStruct() {
    override val address: Int get() = DataPointId.PointOfCommonCouplingConfiguredEnergyMeter.value

    var busAddress by Unsigned8()
    var busType by Inner(BusTypeStruct())
}
