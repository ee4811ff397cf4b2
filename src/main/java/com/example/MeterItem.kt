package com.example

/** A row of the energy meter list: the entry for adding a meter, or a meter found on the bus (selected or not). */
sealed class MeterItem {
    data class AddItem(val deviceType: DeviceType2) : MeterItem()

    data class Meter(val node: NodeId, val address: Int, var selected: Boolean) : MeterItem()
}
