package com.example

/**
 * The step the fuel cell start-up process is at.
 */
@Feature(FeatureId.FUEL_CELL_PROCESS_NUMBER)
class FuelCellProcessNumberVdd : BaseStruct() {
    var step: ProcessStep by Enum8(ProcessStep.values())
}
