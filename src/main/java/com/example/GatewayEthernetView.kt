/*
 * Contract for the gateway Ethernet screen, adding option dialogs and connectivity toggles to
 * wizard navigation.
 */
package com.example

interface GatewayEthernetView : WizardNavigator {
    fun getScreenName()
    fun showOptionDialog(option: InverterConfiguration.ApplicationType?)
    fun showConnectivityOption(option: InverterConfiguration.ApplicationType, active: Boolean)
}
