/*
 * Holds the fuel cell's requested operating mode as one 8-bit enum field.
 */
package com.example

/**
 * Target operation mode of the fuel cell.
 */
@Feature(FeatureId.FUEL_CELL_TARGET_OPERATION_MODE)
internal class FuelCellTargetOperationModeVdd : BaseStruct() {
    /**
     * Enum8 receives Type.values(), which lists the constants in declaration order.
     */
    var targetOperationMode by Enum8(Type.values())

    enum class Type {
        OFF,
        MAINTENANCE,
        ON_HEAT_CONTROLLED_STRATEGY,
        ON_ECOLOGICAL_CONTROLLED_STRATEGY,
        ON_ECONOMICAL_CONTROLLED_STRATEGY
    }
}
