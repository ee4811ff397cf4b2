/*
 * Wizard view contract for listing parameter sets, showing energy system settings as details or as
 * a result, and hiding loading.
 */
package com.example

interface ConfigurationView: WizardNavigator {
    fun showItems(result: List<ParameterSet>)
    fun showDetails(view: EnergySystemSettings)
    fun hideLoading()
    fun showResult(view: EnergySystemSettings)
}
