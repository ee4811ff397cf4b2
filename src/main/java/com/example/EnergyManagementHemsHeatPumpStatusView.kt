package com.example

/** The HEMS heat pump status screen: the heat pump the storage is connected with, if any. */
interface EnergyManagementHemsHeatPumpStatusView {
    fun showHeatPump(heatPump: EnergyManagementSystem)
}
