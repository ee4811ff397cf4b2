package com.example

import com.example.ElectricalEnergyMatrix.WiringScheme.WiringLegend
import com.zenbetor.vizard.presentation.release.R

/** A row of a wiring scheme's legend: the part [type] with its icon and name. */
data class WiringSchemeLegendItem(val type: WiringLegend) : ListItem {
    override val itemType = R.layout.item_wiring_scheme_legend
    override val itemId = type.ordinal
}
