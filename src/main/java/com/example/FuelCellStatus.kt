/*
 * Holds the fuel cell condition feature, whose errors set is read and written through BitEnumSet
 * over the five FuelCellError values, with 8 as its last argument.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FUEL_CELL_CONDITION)
class FuelCellStatus : BaseStruct() {

    var errors: Set<FuelCellError> by BitEnumSet(FuelCellError.values(), FuelCellError::class.java, 8)

    enum class FuelCellError {
        REGENERATION_TIME,
        EMERGENCY_STOP,
        HIGH_AMBIENT_TEMPERATURE,
        FULL_OF_HOT_WATER,
        OUT_OF_ORDER
    }
}
