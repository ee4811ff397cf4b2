package com.example

/**
 * Screen contract: showDeviceList receives a Timer2. Loading, hiding and error states are separate
 * calls.
 */
interface TestBackupSupplyView : BaseView {
    fun showDeviceList(supply: Timer2)

    fun showLoading()

    fun hideLoading()

    fun showError()
}
