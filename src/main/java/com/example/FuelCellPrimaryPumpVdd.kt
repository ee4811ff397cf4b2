package com.example

/**
 * The fuel cell primary pump: switched on, its target and current speed, its fault.
 */
@Feature(FeatureId.FUEL_CELL_PRIMARY_PUMP)
class FuelCellPrimaryPumpVdd : BaseStruct() {
    var active: Boolean by Bool()
    var targetValue: Short by Unsigned8()
    var currentValue: Short by Unsigned8()
    var errorType: ActuatorState.ErrorType by Enum8(ActuatorState.ErrorType.values())
}
