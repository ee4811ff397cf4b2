package com.example

/**
 * The faults the fuel cell reports for its last mode change.
 */
@Feature(FeatureId.FUEL_CELL_MODE_RESULT)
class FuelCellModeResultVdd : BaseStruct() {
    var errors: Set<FuelCellStatus.FuelCellError> by BitEnumSet(FuelCellStatus.FuelCellError.values(), FuelCellStatus.FuelCellError::class.java, 8)
}
