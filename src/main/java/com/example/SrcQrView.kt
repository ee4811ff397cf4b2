package com.example

/**
 * Device details are mutable properties. Loading and back navigation are calls.
 */
interface SrcQrView : WizardNavigator {
    var serialNumber: String
    fun showLoading()
    var firmwareVersion: String
    var modelName: String
    var userName: String
    var deviceId: String
    fun navigateBack()
}
