package com.example

/**
 * The energy system's operating mode, system state and state flags.
 */
class ElectricalEnergySystemOperationStateVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ElectricalEnergySystemOperationState.value

    var operatingMode by Enum8(OperatingStateHolder.OperatingMode.values())
    var current by Enum8(OperatingStateHolder.SystemState.values())
    var stateFlags by BitEnumSet(OperatingStateHolder.StateFlag.values(), OperatingStateHolder.StateFlag::class.java, 16)
}
