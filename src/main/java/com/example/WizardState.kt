package com.example

/**
 * The backup power supply screen as its presenter ([WizardPowerSupplyScreen]) sees it.
 */
interface WizardState {
    /** Shows the inverter's backup power supply settings. */
    fun showPowerSupply(supply: BackupPowerSupply)

    /** A photovoltaic-only system has no backup power supply: nothing to set. */
    fun showPhotovoltaicConfiguration()
}
