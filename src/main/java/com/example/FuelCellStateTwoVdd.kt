/*
 * Read-only feature struct that exposes a fuel cell's state as an Enum8 over the five Type values.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FUEL_CELL_STATE_TWO)
class FuelCellStateTwoVdd: BaseStruct() {

    enum class Type {
        STANDBY,
        STARTUP,
        GENERATION,
        STOP_WITHOUT_FORCED_COOLING,
        STOP_WITH_FORCED_COOLING
    }

    val fuelCellStateTwo by Enum8(Type.values())
}
