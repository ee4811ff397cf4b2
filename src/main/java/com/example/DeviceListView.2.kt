package com.example

/**
 * Implementers must also provide every WizardNavigator member.
 */
interface DeviceListView : WizardNavigator {
    fun setProgressVisible(isVisible: Boolean)
    fun showDevices(devices: List<RemoteControl>, deviceType: DeviceType)
}
