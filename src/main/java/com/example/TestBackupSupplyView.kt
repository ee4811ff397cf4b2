package com.example

/**
 * Screen contract: showDeviceList receives a Timeout. Loading, hiding and error states are separate
 * calls.
 */
interface TestBackupSupplyView : WizardNavigator {
    fun showDeviceList(supply: Timeout)

    fun showLoading()

    fun hideLoading()

    fun showError()
}
