package com.example

/** What the energy meter list asks of its view model. */
sealed class WizardCommand {
    /** The meter as picked ([MeterItem.Meter.selected] on or off). */
    data class SelectMeter(val meter: MeterItem.Meter) : WizardCommand()
}
