package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * Single element indicating which gas type can be used for the fuel cell.
 */
@Feature(FeatureId.FUEL_CELL_GAS_TYPE)
class FuelCellGasTypeSetting : BaseStruct() {
    /**
     * Gas type of the fuel cell
     */
    var fuelCellGasType by Enum8<GasType>(GasType.values())

    /**
     * Constant order matters, because the array from values() is what Enum8 decodes with.
     */
    enum class GasType {
        E_GAS,
        LL_GAS;
    }
}
