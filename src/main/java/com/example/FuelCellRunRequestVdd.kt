package com.example

/**
 * A run the fuel cell is asked to start (test run, water removal, ...).
 */
@Feature(FeatureId.FUEL_CELL_RUN_REQUEST)
class FuelCellRunRequestVdd : BaseStruct() {
    var request: StartRequest by Enum8(StartRequest.values())
}
