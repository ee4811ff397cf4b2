package com.example

/**
 * Whether the fuel cell's commissioning is reported complete.
 */
@Feature(FeatureId.FUEL_CELL_COMPLETION_NOTIFICATION)
class FuelCellCompletionNotificationVdd : BaseStruct() {
    var state: CompletionState by Enum8(CompletionState.values())
}
