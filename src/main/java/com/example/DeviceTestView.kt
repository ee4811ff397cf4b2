/*
 * View contract for a device test screen; showDeviceType's options default to null, so callers may
 * omit them.
 */
package com.example

interface DeviceTestView : WizardNavigator {
    fun showLoading()
    fun showSuccess()
    fun showError()
    fun hideLoading()
    fun navigateBack()
    fun showDeviceType(deviceType: DeviceType2, options: ConfigurableDemoModel2? = null)
}
