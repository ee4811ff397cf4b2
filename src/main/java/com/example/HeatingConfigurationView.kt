package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A heating circuit's setup screen ([HeatingConfigurationFragment]) as its presenter drives it. */
interface HeatingConfigurationView {
    /** Lists the circuit's values; which rows show depends on [deviceType] and [heatingType]. */
    fun showConfiguration(heatingCircuitConfiguration: HeatingCircuitConfig, deviceType: DeviceType2, heatingType: HeatingType)

    /** Shows [value] as the text of the text row [position] (an item id). */
    fun onEditValueChanged(position: Int, value: String)

    fun setHeader(title: String, subtitle: String)

    /** Shows the room temperatures again in the ranges the changed configuration gives. */
    fun updateValues(heatingCircuitConfiguration: HeatingCircuitConfig, deviceType: DeviceType2)

    fun showSaving()

    /** Opens [screen] (the circuit's heat curve or time program) with [params]. */
    fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?)
}
