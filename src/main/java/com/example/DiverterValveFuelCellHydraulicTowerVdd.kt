package com.example

/**
 * The diverter valve of the fuel cell hydraulic tower: open or closed.
 */
@Feature(FeatureId.DIVERTER_VALVE_FUEL_CELL_HYDRAULIC_TOWER)
class DiverterValveFuelCellHydraulicTowerVdd : BaseStruct() {
    var open: Boolean by Bool()
}
