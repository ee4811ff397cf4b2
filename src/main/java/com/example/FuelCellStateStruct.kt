/*
 * Feature struct exposing the fuel cell's read-only operating state through an Enum8 delegate.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FUEL_CELL_STATE)
class FuelCellStateStruct : BaseStruct() {

    val fuelCellState: FuelCellStateType by Enum8(FuelCellStateType.values())


    enum class FuelCellStateType {
        STANDBY,
        STARTUP,
        GENERATION,
        STOP,
        MAINTENANCE;
    }

}

/**
 * Another name for the same struct.
 */
typealias FuelCellOperationStatus = FuelCellStateStruct
