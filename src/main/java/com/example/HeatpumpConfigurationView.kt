package com.example

/** The HEMS heat pump configuration screen: shows the device's VIN in the second instruction step. */
interface HeatpumpConfigurationView {
    fun showVin(vin: String)
}
