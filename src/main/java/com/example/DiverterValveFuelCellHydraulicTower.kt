package com.example

import java.io.Serializable

/**
 * Whether the fuel cell's hydraulic tower has its diverter valve.
 */
class DiverterValveFuelCellHydraulicTower : Serializable {
    var state: ToggleState = ToggleState.OFF
}
